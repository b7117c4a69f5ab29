/*
 * An ArrayList holding one selected position, with -1 meaning nothing is selected; only
 * setSelectedIndex checks the index against the current size.
 */
package com.ixsalia.common.util;

import java.util.ArrayList;
import java.util.Collection;

public class SingleSelectList<T> extends ArrayList<T> {

    private int selectedIndex = -1;

    public SingleSelectList(Collection<? extends T> c, int selectedIndex) {
        super(c);
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        if (selectedIndex < 0 || selectedIndex >= size()) {
            throw new IllegalArgumentException("selecting index must be in range of size, index is"
                    + selectedIndex + "size is" + size());
        }
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public T getSelectedItem() {
        // With nothing selected, ArrayList.get(-1) throws IndexOutOfBoundsException.
        return get(selectedIndex);
    }
}
