/*
 * Shows lists of char sequences in a SelectDialog. Each row of a two-dimensional array is a
 * separate list, and the inherited selectedIndex picks which row is displayed. An item's id is its
 * position, and the item itself is both the row text and the text written to a bound TextView.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;

import androidx.annotation.ArrayRes;

/**
 * 字符串数组选择框
 */
public class ArraySelectDialog extends SelectDialog<CharSequence> {

    /**
     * The adapter reads this field on every call and keeps no copy. It may therefore be assigned
     * after the super constructor has already called createAdapter.
     */
    private final CharSequence[][] texts;

    @Override
    protected SelectDialog<CharSequence>.ItemAdapter createAdapter() {
        return new ArrayItemAdapter();
    }

    private class ArrayItemAdapter extends SelectDialog<CharSequence>.ItemAdapter {

        @Override
        protected CharSequence getSelectedText(int position) {
            return getItem(position);
        }

        @Override
        public int getCount() {
            return texts[selectedIndex].length;
        }

        @Override
        public CharSequence getItem(int position) {
            return texts[selectedIndex][position];
        }

        @Override
        protected long getIdAt(int position) {
            // Ids equal positions, so selectById(2) picks the third entry of the current row.
            return position;
        }

        @Override
        protected CharSequence getItemText(int position) {
            return getItem(position);
        }

    }

    public ArraySelectDialog(Activity context, CharSequence[][] items,
                             OnSelectListener<CharSequence> listener) {
        super(context, listener);
        texts = items;
    }

    public ArraySelectDialog(Activity context, CharSequence[] items,
                             OnSelectListener<CharSequence> listener) {
        // A single array becomes row 0, which is the row shown because SelectDialog starts
        // selectedIndex at 0.
        this(context, new CharSequence[][]{items}, listener);
    }

    public ArraySelectDialog(Activity context, @ArrayRes int items,
                             OnSelectListener<CharSequence> listener) {
        this(context, new CharSequence[][]{context.getResources().getTextArray(items)}, listener);
    }
}
