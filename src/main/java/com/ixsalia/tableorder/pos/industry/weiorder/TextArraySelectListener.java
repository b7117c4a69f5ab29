/*
 * Writes items[position] into textView for each ChoiceDialog pick, so items must follow the
 * dialog's row order; a position outside the array throws ArrayIndexOutOfBoundsException.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.widget.TextView;

import com.ixsalia.ui.dialog.ChoiceDialog;

class TextArraySelectListener implements ChoiceDialog.ChoiceListener {
    final WeChatWeshopBindingActivity activity;
    final TextView textView;
    final String[] items;

    TextArraySelectListener(WeChatWeshopBindingActivity activity,
                                   TextView textView,
                                   String[] items) {
        this.activity = activity;
        this.textView = textView;
        this.items = items;
    }

    @Override
    public void onChoice(int position) {
        textView.setText(items[position]);
    }
}
