/*
 * Data holder for a card header made of TextLink parts (title, description, image, footer,
 * buttons) plus a plain-string subtitle; values are set and read back unchanged.
 */
package ui.card.widget;

public class CardHeader extends TemplateContent {

    private TextLink footer;
    private TextLink image;
    private TextLink title;
    private String subtitle;
    private TextLink description;
    private TextLink[] buttons;


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImage(TextLink image) {
        this.image = image;
    }

    /**
     * Stores the caller's array reference, so later edits to that array show through getButtons.
     */
    public void setButtons(TextLink[] buttons) {
        this.buttons = buttons;
    }

    public void setDescription(TextLink description) {
        this.description = description;
    }

    public void setTitle(TextLink title) {
        this.title = title;
    }

    public void setFooter(TextLink footer) {
        this.footer = footer;
    }

    /**
     * Returns the action array inherited from TemplateContent; this class has no setter of its own
     * for it.
     */
    public String[] getAction() {
        return action;
    }

    public TextLink getDescription() {
        return description;
    }

    public TextLink getImage() {
        return image;
    }

    public TextLink getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public TextLink[] getButtons() {
        return buttons;
    }

    public TextLink getFooter() {
        return footer;
    }

}
