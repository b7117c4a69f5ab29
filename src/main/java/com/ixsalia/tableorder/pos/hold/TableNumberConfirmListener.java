/*
 * Handles the user's yes to sharing a table. It takes the first run of digits from the entered
 * hold number, asks the pending-order store for a table number matching it, and passes that number
 * to the hold dialog's callback, or shows a toast when none comes back. The dialog is dismissed
 * either way, while cancel and dismiss of the confirmation do nothing.
 */
package com.ixsalia.tableorder.pos.hold;

import android.widget.Toast;

import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.ui.dialog.ConfirmDialog;

class TableNumberConfirmListener implements ConfirmDialog.ConfirmDialogListener {
  final ConfirmClickListener listener;
  final String tableNumber;
  final boolean isPack;

  TableNumberConfirmListener(final ConfirmClickListener listener, final String tableNumber, final boolean isPack) {
    this.listener = listener;
    this.tableNumber = tableNumber;
    this.isPack = isPack;
  }

  @Override
  public void onConfirm() {
    final PendingOrderModel mPendingDatabase = new PendingOrderModel(listener.dialog.getContext());
    // Skips to the first digit, then extends to the end of that run; for example, "A12B3" gives
    // i=1 and j=3, so 12 is looked up and later digits are ignored.
    int i = 0;
    for (; i < tableNumber.length(); i++) {
      if (Character.isDigit(tableNumber.charAt(i))) {
        break;
      }
    }
    int j = i;
    for (; j < tableNumber.length(); j++) {
      if (!Character.isDigit(tableNumber.charAt(j))) {
        break;
      }
    }
    // With no digit the substring is empty, and parseLong throws NumberFormatException. It also
    // throws for runs beyond the long range. Both are treated as a null result.
    String newTableNumber;
    try {
      newTableNumber = mPendingDatabase.findTableNumber(Long.parseLong(tableNumber.substring(i, j)));
    } catch (NumberFormatException e) {
      newTableNumber = null;
    } finally {
      // Closes the store whether the lookup succeeds or throws.
      mPendingDatabase.close();
    }
    if (null != newTableNumber) {
      listener.dialog.callback.onConfirm(newTableNumber, isPack, listener.dialog.tableNumber);
    } else {
      Toast.makeText(listener.dialog.getContext(), "Too much for the same table", Toast.LENGTH_SHORT).show();
    }
    listener.dialog.dismiss();
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onDismiss() {
  }
}
