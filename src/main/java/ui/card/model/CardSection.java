/*
 * Serializable group of card items tagged with a position.
 */
package ui.card.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardSection implements Serializable {

    private int position;

    private ArrayList<CardItem> items = new ArrayList<>();

    /**
     * Copies the items into the section's own list, so later changes to finalItems don't affect
     * it; a null list makes addAll throw.
     */
    public CardSection(int position, List<CardItem> finalItems) {
        this.position = position;
        this.items.clear();
        this.items.addAll(finalItems);
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the internal list, not a copy, so callers' edits change this section.
     */
    public ArrayList<CardItem> getItems() {
        return items;
    }
}
