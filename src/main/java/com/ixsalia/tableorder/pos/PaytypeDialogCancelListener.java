/*
 * Closes the custom pay-type dialog without saving when its cancel button is clicked.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class PaytypeDialogCancelListener implements View.OnClickListener {
  PaytypeDialogCancelListener(final PaytypeCustomDialog customDialog) {
    outer = customDialog;
  }

  final PaytypeCustomDialog outer;

  @Override
  public void onClick(View v) {
    outer.cancel();
  }
}
