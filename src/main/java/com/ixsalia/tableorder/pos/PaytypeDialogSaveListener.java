/*
 * Runs the dialog's save and reports the outcome to the callback, as an update for a non-zero id
 * and as a creation otherwise.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class PaytypeDialogSaveListener implements View.OnClickListener {
  final PaytypeCustomDialog outer;

  PaytypeDialogSaveListener(final PaytypeCustomDialog customDialog) {
    outer = customDialog;
  }

  @Override
  public void onClick(View v) {
    final boolean result = outer.save();
    if (null != outer.callback) {
      // This is the raw field text, so an empty field reports an empty name even when save used
      // the hint.
      final String name = outer.tvName.getText().toString();
      if (0 != outer.id) {
        outer.callback.onUpdated(result, outer.id, name);
      } else {
        outer.callback.onCreated(result, outer.id, name);
      }
    }
  }
}
