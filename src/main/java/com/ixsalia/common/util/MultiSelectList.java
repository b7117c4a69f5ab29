/*
 * An ArrayList that also records a list of selected positions, kept in the order they were
 * selected and without duplicates when added through selectIndex. Positions are plain integers and
 * are not shifted when elements are added or removed through the inherited list methods.
 */
package com.ixsalia.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 可多选的 List
 */

public final class MultiSelectList<T> extends ArrayList<T>{

    private final List<Integer> selectedIndices = new ArrayList<>();

    public MultiSelectList(Collection<T> collection) {
        super(collection);
    }

    /**
     * 配合 T 提供了 equals 方法使用
     */
    public static <T> MultiSelectList<T> ofMatching(Collection<T> allT, Collection<T> selectedT) {
        List<Integer> indices = new ArrayList<>();
        int i = 0;
        for (T t : allT) {
            // Matching uses contains, so T's equals decides selection; all [a, b, c] with selected
            // [c, a] yields indices [0, 2].
            if (selectedT.contains(t)) {
                indices.add(i);
            }
            i++;
        }
        return new MultiSelectList<>(allT, indices);
    }

    public MultiSelectList(Collection<T> collection, Collection<Integer> indices) {
        this(collection);
        this.selectedIndices.addAll(indices);
    }

    public boolean selectIndex(int index) {
        if (!selectedIndices.contains(index)) {
            selectedIndices.add(index);
            return true;
        }
        return false;
    }

    public boolean deselectIndex(int index) {
        // The Integer cast picks remove(Object), removing that value rather than the entry at that
        // position.
        return selectedIndices.remove((Integer) index);
    }

    public List<Integer> getSelectedIndices() {
        return Collections.unmodifiableList(selectedIndices);
    }

    public List<T> getSelectedItems() {
        List<T> list = new ArrayList<>();
        for (Integer selectedIndex : this.selectedIndices) {
            list.add(get(selectedIndex));
        }
        return Collections.unmodifiableList(list);
    }
}
