/*
 * Confirmation handler on the pay-type settings screen: confirming saves and then closes through
 * finishAfterSave, while cancelling hands over to cancelDelete.
 */
package com.ixsalia.tableorder.pos;

import com.ixsalia.ui.dialog.ConfirmDialog;

class PayTypeSettingDeleteListener implements ConfirmDialog.ConfirmDialogListener {

  PayTypeSettingDeleteListener(final PayTypeSetting payTypeSetting) {
    outer = payTypeSetting;
  }

  final PayTypeSetting outer;


  @Override
  public void onConfirm() {
    // save runs first so changes are written before the screen closes.
    outer.save();
    PayTypeSetting.finishAfterSave(outer);
  }

  @Override
  public void onCancel() {
    PayTypeSetting.cancelDelete(outer);
  }

  @Override
  public void onDismiss() {
  }
}
