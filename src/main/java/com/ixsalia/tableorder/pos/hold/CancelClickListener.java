/*
 * Closes the hold dialog first and then reports the cancel through the dialog's callback.
 */
package com.ixsalia.tableorder.pos.hold;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
  final HoldTableDialog dialog;

  CancelClickListener(final HoldTableDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    dialog.dismiss();
    dialog.callback.onCancel();
  }
}
