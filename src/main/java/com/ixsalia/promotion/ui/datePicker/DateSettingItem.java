/*
 * Holds one row of the date setting list: a numeric id and a styled label, the same label being
 * returned for both the dialog row and the text view.
 */
package com.ixsalia.promotion.ui.datePicker;

import android.text.Spanned;

import com.ixsalia.ui.dialog.ItemSelectDialog;

public class DateSettingItem implements ItemSelectDialog.SelectableItem {

    long ID;

    Spanned name;

    public DateSettingItem(long id, Spanned name) {
        this.ID = id;
        this.name = name;
    }

    @Override
    public long getIdOfItem() {
        return this.ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    /**
     * 获取ACTV列表项显示的字串
     *
     */
    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }
}
