/*
 * Describes a linked piece of text: a label, a url, an int type that defaults to 0, and optional
 * font family, size and color strings that stay null until set.
 */
package ui.card.widget;

public class TextLink extends TemplateContent {

    private String label;
    private String url;
    private int type = 0;
    private String fontFamily;
    private String size;
    private String color;


    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Returns the action array inherited from TemplateContent; TextLink declares no field or
     * setter of its own for it.
     */
    public String[] getAction() {
        return action;
    }

    public String getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
