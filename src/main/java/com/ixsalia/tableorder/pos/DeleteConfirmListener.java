/*
 * Handles the confirmation for deleting a custom pay type: confirming runs the dialog's delete,
 * closes the confirmation and reports the result to any registered callback, while cancelling only
 * closes it.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
  DeleteConfirmListener(final PaytypeCustomDialog customDialog) {
    outer = customDialog;
  }

  final PaytypeCustomDialog outer;


  @Override
  public void onConfirm() {
    final boolean result = outer.delete();
    outer.confirmDialog.cancel();
    if (null != outer.callback) {
      // The name is read from the edit field now, so it reflects unsaved edits rather than the
      // stored name.
      outer.callback.onDeleted(result, outer.id, outer.tvName.getText().toString());
    }
  }

  @Override
  public void onCancel() {
    outer.confirmDialog.cancel();
  }

  @Override
  public void onDismiss() {
  }
}
