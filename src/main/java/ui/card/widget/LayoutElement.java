/*
 * Serializable node of a layout tree: string-valued box properties with defaults, an optional
 * action list and an ordered list of child nodes, which may themselves be TextElement leaves.
 * CardParser creates these nodes, fills them through the setters and links them with addChild.
 * Getters return the stored values, including the live children list. Sizes and colors are kept as
 * strings just as read from JSON, with no parsing or checking.
 */
package ui.card.widget;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class LayoutElement implements Serializable {
    private String type = "";
    private String style = "";
    /**
     * Margins, padding and z-index default to "0", so a node whose JSON omits them, or gives a
     * spacing array of the wrong length, keeps these values.
     */
    private String zIndex  = "0";
    private String marginBottom = "0";
    private String marginTop = "0";
    private String marginLeft = "0";
    private String marginRight = "0";
    private String bgColor = "";

    /**
     * Layout defaults used when the JSON has no "fd" or "jc" key.
     */
    private String flexDirection = "column";
    private String justifyContent = "fs";
    private String paddingTop = "0";
    private String paddingBottom ="0";
    private String paddingLeft = "0";
    private String paddingRight = "0";

    private String image = "";
    private String align = "";

    /**
     * fixed is written only through setFixed; action stays null until setAction receives a
     * non-empty array.
     */
    private boolean fixed = false;
    private String[] action = null;

    private ArrayList<LayoutElement> children = new ArrayList<>();

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public String getPaddingBottom() {
        return paddingBottom;
    }

    public String getMarginTop() {
        return marginTop;
    }

    public String getMarginBottom() {
        return marginBottom;
    }

    public String getMarginRight() {
        return marginRight;
    }

    public String getMarginLeft() {
        return marginLeft;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setFlexDirection(String flexDirection) {
        this.flexDirection = flexDirection;
    }

    public void setJustifyContent(String justifyContent) {
        this.justifyContent = justifyContent;
    }

    public void setPaddingBottom(String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(String paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Converts each array entry to a string with optString, so [1,"go"] becomes {"1","go"}. A null
     * or empty array leaves any earlier action unchanged rather than clearing it.
     */
    public void setAction(JSONArray classification) {
        if(classification!=null && classification.length()>0) {
            String[] actions = new String[classification.length()];
            for (int i = 0; i < classification.length(); i++) {
                actions[i] = classification.optString(i);
            }
            this.action = actions;
        }
    }

    public void setPaddingTop(String paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * Children keep insertion order; duplicates and null are accepted as given.
     */
    public void addChild(LayoutElement itemElement) {
        children.add(itemElement);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setMarginTop(String marginTop) {
        this.marginTop = marginTop;
    }

    public void setMarginBottom(String marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginRight(String marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginLeft(String marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setZIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public String[] getAction() {
        return action;
    }

    public String getPaddingLeft() {
        return paddingLeft;
    }

    public String getPaddingRight() {
        return paddingRight;
    }

    public String getPaddingTop() {
        return paddingTop;
    }

    public String getStyle() {
        return style;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAlign() {
        return align;
    }

    public String getImage() {
        return image;
    }

    public String getBgColor() {
        return bgColor;
    }

    /**
     * Returns the internal list, not a copy, so callers can add or remove children directly.
     */
    public ArrayList<LayoutElement> getChildren() {
        return children;
    }

    public String getFlexDirection() {
        return flexDirection;
    }

    public String getJustifyContent() {
        return justifyContent;
    }


}
