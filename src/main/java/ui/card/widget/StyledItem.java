/*
 * Carries a style name and an integer spacing; spacing starts at 0 and style at null until their
 * setters run.
 */
package ui.card.widget;

public class StyledItem extends TemplateContent {

    private String style;

    private int spacing;

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    public String getStyle() {
        return style;
    }

}
