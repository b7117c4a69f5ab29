/*
 * Turns a JSON layout description into a tree of LayoutElement boxes and TextElement leaves.
 * parseElement reads one node and applies its inline keys. If the node names a style, it then
 * looks that name up in a style map and applies those entries second, so they override inline
 * values for the same keys. Child views under "sv" whose "cs" is "box" recurse into parseElement,
 * and all others become TextElement leaves styled by applyTextLayout and applyTextStyle. The view
 * field is only stored and returned through setView and getView; parseElement does not touch it.
 */
package ui.card.widget;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardParser extends TemplateContent {

    private LayoutElement view = null;
    /**
     * Copies text styling keys from a JSON object onto the element. With flag false the object is
     * the inline node; with flag true it is a map keyed by style name, the entry named by
     * element.getStyle() is used, and the method returns early if there is none. Color comes from
     * "tc" if present, otherwise from "lc"; for example {"tc":"#fff","lc":"#000"} sets #fff.
     */
    private void applyTextStyle(JSONObject style, TextElement element, boolean flag) {
        if(style == null){ return; }
        if(flag) {
            style = style.optJSONObject(element.getStyle());
        }

        if (style == null) {
            return;
        }

        if(style.has("tc")){
            element.setColor(style.optString("tc"));
        } else if(style.has("lc")) {
            element.setColor(style.optString("lc"));
        }

        if(style.has("td")) {
            element.setTextDecoration(style.optString("td"));
        }

        if(style.has("ts")){
            element.setTextSize(style.optString("ts"));
        }

        if(style.has("ir")) {
            element.setAlignment(style.optString("ir"));
        }

        if(style.has("bs")){
            element.setButtonStyle(style.optString("bs"));
        }

        if(style.has("ls")) {
            element.setLineStyle(style.optString("ls"));
        }

        if(style.has("bc")){
            element.setBgColor(style.optString("bc"));
        }
    }

    public void setView(LayoutElement view)
    {
        this.view = view;
    }

    public LayoutElement getView() {
        return view;
    }


    /**
     * Builds one LayoutElement from element, or returns null for a null node. Only this call
     * records flag as fixed, because nested boxes are parsed with false. Children are added in
     * array order.
     */
    public LayoutElement parseElement(JSONObject styleMap, JSONObject textStyleMap, JSONObject element, boolean flag) {
        if(element == null) {
            return null;
        }
        LayoutElement layoutElement = new LayoutElement();
        if(flag) {
            layoutElement.setFixed(true);
        } else {
            layoutElement.setFixed(false);
        }
        if (element.has("style")) {
            layoutElement.setStyle(element.optString("style"));
        }
        if(element.has("ac")) {
            layoutElement.setAction(element.optJSONArray("ac"));
        }

        // Inline keys go first; the named-style pass below runs after them, so it wins for any key
        // it also sets.
        applyBoxLayout(element, layoutElement, false);
        applyBackgroundColor(element, layoutElement, false);

        // Boxes take both layout and background color from textStyleMap here. Because
        // applyBoxLayout sets type to "fix" whenever "ds" is missing, a named style without "ds"
        // resets a type set inline.
        if(layoutElement.getStyle()!=null) {
            applyBoxLayout(textStyleMap, layoutElement, true);
            applyBackgroundColor(textStyleMap, layoutElement, true);
        }
        if (element.has("sv")) {
            JSONArray views = element.optJSONArray("sv");
            for (int i = 0; i < views.length(); i++) {
                JSONObject object = views.optJSONObject(i);
                // The match ignores case, so "Box" or "BOX" also start a nested box.
                if (object.optString("cs").equalsIgnoreCase("box")) {
                    LayoutElement nextLayoutElement = parseElement(styleMap, textStyleMap, object, false);
                    if (nextLayoutElement != null) {
                        layoutElement.addChild(nextLayoutElement);
                    }
                } else {
                    TextElement textElement = new TextElement();

                    if (object.has("style")) {
                        textElement.setStyle(object.optString("style"));
                    }
                    if(object.has("cs")) {
                        textElement.setType(object.optString("cs"));
                    }
                    // Content comes from the first of "url", "text" or "tt" present; for example,
                    // a node with both url and text keeps the url.
                    if(object.has("url")) {
                        textElement.setContent(object.optString("url"));
                    } else if(object.has("text")) {
                        textElement.setContent(object.optString("text"));
                    } else if(object.has("tt")) {
                        textElement.setContent(object.optString("tt"));
                    }
                    if(object.has("ac")) {
                        textElement.setAction(object.optJSONArray("ac"));
                    }

                    applyTextLayout(object, textElement, false);
                    applyTextStyle(object, textElement, false);

                    // Same two-pass order as for boxes, but text color and decoration come from
                    // styleMap while spacing comes from textStyleMap.
                    if(textElement.getStyle() != null) {
                        applyTextLayout(textStyleMap, textElement, true);
                        applyTextStyle(styleMap, textElement, true);
                    }
                    layoutElement.addChild(textElement);
                }

            }
        }
        return layoutElement;
    }

    /**
     * Sets only the background color, from "bc"; flag selects the named entry in a style map, as
     * in applyTextStyle.
     */
    private void applyBackgroundColor(JSONObject style,LayoutElement element, boolean flag) {
        if(style == null){ return; }
        if(flag) {
            style = style.optJSONObject(element.getStyle());
        }

        if (style == null) {
            return;
        }
        if (style.has("bc")) {
            element.setBgColor(style.optString("bc"));
        }
    }

    /**
     * Applies spacing keys to a text leaf. "f" and "p" are read only when they hold exactly four
     * entries and are otherwise ignored.
     */
    private void applyTextLayout(JSONObject style, TextElement textElement, boolean flag) {
        if(style == null){ return; }
        if(flag) {
            style = style.optJSONObject(textElement.getStyle());
        }

        if (style == null) {
            return;
        }

        if (style.has("f")) {
            JSONArray fields = style.optJSONArray("f");
            if (fields.length() == 4) {
                textElement.setMarginTop(fields.optString(0));
                textElement.setMarginRight(fields.optString(1));
                textElement.setMarginBottom(fields.optString(2));
                textElement.setMarginLeft(fields.optString(3));
            }
        }
        // "v" is two pairs: [["4","8"],["2","3"]] sets marginTop 4, marginRight 8, offsetX 2 and
        // offsetY 3. It is read after "f", so it overrides the top and right margins from "f".
        if (style.has("v")) {
            JSONArray values = style.optJSONArray("v");
            if (values.length() == 2) {
                JSONArray vals = values.optJSONArray(0);
                textElement.setMarginTop(vals.optString(0));
                textElement.setMarginRight(vals.optString(1));
                vals = values.optJSONArray(1);
                textElement.setOffsetX(vals.optString(0));
                textElement.setOffsetY(vals.optString(1));
            }
        }
        if (style.has("z-index")) {
            textElement.setZIndex(style.optString("z-index"));
        }

        // Padding order is top, left, bottom, right, unlike the top, right, bottom, left order of
        // "f"; ["1","2","3","4"] gives left 2 and right 4.
        if (style.has("p")) {
            JSONArray padding = style.optJSONArray("p");
            if (padding.length() == 4) {
                textElement.setPaddingTop(padding.optString(0));
                textElement.setPaddingLeft(padding.optString(1));
                textElement.setPaddingBottom(padding.optString(2));
                textElement.setPaddingRight(padding.optString(3));
            }
        }

        if(style.has("as")) {
            textElement.setAlign(style.optString("as"));
        }
    }

    /**
     * Applies container keys to a box; "v" and "as" are not read here, only in applyTextLayout.
     */
    private void applyBoxLayout(JSONObject style, LayoutElement element, boolean flag) {
        if(style == null) {return;}
        if (flag) {
        style = style.optJSONObject(element.getStyle());
        }

        if (style == null) {
            return;
        }

        // A missing "ds" still sets type, to "fix", so every pass that reaches this point
        // overwrites the type.
        if (style.has("ds")) {
            element.setType(style.optString("ds", "fix"));
        } else {
            element.setType("fix");
        }
        if (style.has("fd")) {
            element.setFlexDirection(style.optString("fd", "column"));
        }
        if (style.has("jc")) {
            element.setJustifyContent(style.optString("jc"));
        }
        if (style.has("ai")) {
            element.setImage(style.optString("ai"));
        }
        if (style.has("f")) {
            JSONArray fields = style.optJSONArray("f");
            if(fields.length() == 4) {
                element.setMarginTop(fields.optString(0));
                element.setMarginRight(fields.optString(1));
                element.setMarginBottom(fields.optString(2));
                element.setMarginLeft(fields.optString(3));
            }
        }

        if(style.has("z-index")) {
            element.setZIndex(style.optString("z-index"));
        }

        if(style.has("p")) {
            JSONArray padding = style.optJSONArray("p");
            if(padding.length() == 4) {
                element.setPaddingTop(padding.optString(0));
                element.setPaddingLeft(padding.optString(1));
                element.setPaddingBottom(padding.optString(2));
                element.setPaddingRight(padding.optString(3));
            }
        }

    }
}
