/*
 * On click, gathers the checked items of an ItemSelectDialog and cancels the dialog. With both a
 * confirm listener and a selected-id set present, it walks the adapter from first to last
 * position. It keeps each item whose id is in selectedIds and passes the list, in adapter order,
 * to onItemsConfirmed. The dialog is cancelled whether or not the listener ran.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import java.util.ArrayList;

class MultiSelectConfirmListener implements View.OnClickListener {
   final ItemSelectDialog dialog;
   MultiSelectConfirmListener(ItemSelectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if (dialog.confirmListener != null && dialog.selectedIds != null) {
         ArrayList checkedItems = new ArrayList();
         for (int i = 0, count = dialog.mAdapter.getCount(); i < count; i++) {
            ItemSelectDialog.SelectableItem item = (ItemSelectDialog.SelectableItem) dialog.mAdapter.getItem(i);
            // An item counts as checked only by its id; ids in the set that match no adapter item
            // are ignored.
            if (dialog.selectedIds.contains(item.getIdOfItem())) {
               checkedItems.add(item);
            }
         }

         dialog.confirmListener.onItemsConfirmed(dialog, checkedItems);
      }
      dialog.cancel();
   }
}
