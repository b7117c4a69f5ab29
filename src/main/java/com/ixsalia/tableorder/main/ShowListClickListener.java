/*
 * Opens a popup list of the given items anchored to the clicked view, and applies the picked item
 * through SelectItemCallback.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.ui.dialog.LayoutDialog;

import java.util.ArrayList;

class ShowListClickListener implements View.OnClickListener {
    final DiscountInputDialog dialog;
    final ArrayList items;

    ShowListClickListener(DiscountInputDialog dialog, ArrayList items) {
        this.dialog = dialog;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Height grows with the row count, up to 5 rows of 43: 3 items give 129 and 8 items give
        // 215, while the width stays 150.
        int lineNum = (items.size() <= 5 ? items.size() : 5);

        OrderPopupWindow pw = new OrderPopupWindow(((LayoutDialog)dialog).mActivity, v, 150, lineNum * 43);
        pw.setItems(items);
        pw.setItemSelectListener(items, new SelectItemCallback(this, pw));
        pw.showAtAnchor();

    }
}
