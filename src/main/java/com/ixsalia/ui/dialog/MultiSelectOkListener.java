/*
 * On click, gathers the checked items of an ItemSelectDialog and cancels the dialog. With both a
 * confirm listener and a selected-id set present, it walks every adapter position. It keeps the
 * items whose ids are in selectedIds and passes them, in adapter order, to onItemsConfirmed. The
 * dialog is cancelled in either case.
 */
package com.ixsalia.ui.dialog;

import android.view.View;

import java.util.ArrayList;

class MultiSelectOkListener implements View.OnClickListener {
   final ItemSelectDialog dialog;
   MultiSelectOkListener(ItemSelectDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View v) {
      if (dialog.confirmListener != null && dialog.selectedIds != null) {
         ArrayList checkedItems = new ArrayList();
         //统计选择项目
         for (int i = 0, count = dialog.mAdapter.getCount(); i < count; i++) {
            ItemSelectDialog.SelectableItem item = (ItemSelectDialog.SelectableItem) dialog.mAdapter.getItem(i);
            // Membership is decided by id, so two items sharing a selected id are both included.
            if (dialog.selectedIds.contains(item.getIdOfItem())) {
               checkedItems.add(item);
            }
         }

         dialog.confirmListener.onItemsConfirmed(dialog, checkedItems);
      }
      dialog.cancel();
   }
}
