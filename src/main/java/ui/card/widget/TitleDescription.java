/*
 * Groups a title TextLink with a description TextLink, both stored by reference, and exposes the
 * action array inherited from TemplateContent.
 */
package ui.card.widget;

public class TitleDescription extends TemplateContent {

    private TextLink description;
    private TextLink title;

    public void setDescription(TextLink description) {
        this.description = description;
    }

    public void setTitle(TextLink title) {
        this.title = title;
    }

    public String[] getAction() {
        return action;
    }

    public TextLink getDescription() {
        return description;
    }

    public TextLink getTitle() {
        return title;
    }

}
