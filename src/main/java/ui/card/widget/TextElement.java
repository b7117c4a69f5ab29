/*
 * Text leaf of the layout tree that extends LayoutElement with text styling and a content string.
 * CardParser fills content from the node's "url", "text" or "tt" key and sets the styling fields
 * from keys such as "tc", "ts" and "bs". Any field it finds no key for keeps its default here.
 */
package ui.card.widget;

public class TextElement extends LayoutElement {

    /**
     * These defaults stay in place when neither the inline node nor its named style supplies the
     * key; for example, a node with no "tc" or "lc" keeps color #000000.
     */
    private String buttonStyle = "bb";
    private String textDecoration = "";
    private String alignment = "al";
    private String textSize = "s";
    private String color = "#000000";
    private String lineStyle = "dot";

    /**
     * Offsets change only through the second pair of a "v" array.
     */
    private String offsetY = "0";
    private String offsetX = "0";


   private String content = "";

    public String getButtonStyle() {
        return buttonStyle;
    }

    public String getAlignment() {
        return alignment;
    }

    public String getLineStyle() {
        return lineStyle;
    }

    public String getTextDecoration() {
        return textDecoration;
    }

    public String getOffsetX() {
        return offsetX;
    }

    public String getOffsetY() {
        return offsetY;
    }
    public void setColor(String color) {
        this.color = color;
    }


    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public String getTextSize() {
        return textSize;
    }

    public void setButtonStyle(String buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setLineStyle(String lineStyle) {
        this.lineStyle = lineStyle;
    }

    public void setTextDecoration(String textDecor) {
        this.textDecoration = textDecor;
    }

    public void setTextSize(String size) {
        this.textSize = size;
    }

    public void setOffsetX(String offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(String offsetY) {
        this.offsetY = offsetY;
    }


    public void setContent(String content) {
        this.content = content;
    }
}
