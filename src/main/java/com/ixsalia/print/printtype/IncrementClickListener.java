/*
 * Raises one print-type row's copy count by one per click, binding a new item to the row's holder.
 */
package com.ixsalia.print.printtype;

import android.view.View;

class IncrementClickListener implements View.OnClickListener {
    final PrintTypeSelectionsActivity.ItemHolder holder;
    final PrintTypeItem item;
    final PrintTypeSelectionsActivity owner;


    IncrementClickListener(PrintTypeSelectionsActivity owner, PrintTypeSelectionsActivity.ItemHolder holder, PrintTypeItem item) {
        this.owner = owner;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // There is no upper bound; for example, an item at 3 copies is rebound as 4 with the same
        // print type.
        owner.bindView(holder, new PrintTypeItem(item.printType, item.copies + 1));
    }
}
