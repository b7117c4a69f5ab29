/*
 * Lowers one print-type row's copy count by one per click, re-binding the row through the
 * activity.
 */
package com.ixsalia.print.printtype;

import android.view.View;

class DecrementClickListener implements View.OnClickListener {
    final PrintTypeItem item;

    final PrintTypeSelectionsActivity.ItemHolder holder;
    final PrintTypeSelectionsActivity owner;


    DecrementClickListener(PrintTypeSelectionsActivity owner, PrintTypeItem item, PrintTypeSelectionsActivity.ItemHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Counts stop at zero: 2 becomes 1, then 0, then a click does nothing. A new item is
        // bound; the captured one is never changed.
        if (item.copies > 0)
            owner.bindView(holder, new PrintTypeItem(item.printType, item.copies - 1));
    }
}
