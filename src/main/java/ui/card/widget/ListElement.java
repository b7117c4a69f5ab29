/*
 * Holds a list of TextLink items, keeping the caller's list reference rather than copying it.
 */
package ui.card.widget;

import java.util.ArrayList;

public class ListElement extends TemplateContent {

    private ArrayList<TextLink> items;

    public ArrayList<TextLink> getItems() {
        return items;
    }

    public void setItems(ArrayList<TextLink> textItems) {
        this.items = textItems;
    }
}
