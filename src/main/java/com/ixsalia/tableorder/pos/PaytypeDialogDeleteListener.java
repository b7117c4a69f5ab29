/*
 * Opens the custom dialog's delete confirmation; the row is deleted only after confirming there.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class PaytypeDialogDeleteListener implements View.OnClickListener {
  PaytypeDialogDeleteListener(final PaytypeCustomDialog customDialog) {
    outer = customDialog;
  }

  final PaytypeCustomDialog outer;

  @Override
  public void onClick(View v) {
    outer.showDeleteDialog();
  }
}
