/*
 * Answers the unsaved-changes dialog shown by OtherPaySettingActivity.beforeQuit: confirming saves
 * through the presenter and closes, and cancelling closes without saving.
 */
package com.ixsalia.alipay.setting;

import com.ixsalia.ui.dialog.ConfirmDialog;

class QuitDialogListener
  implements ConfirmDialog.ConfirmDialogListener
{
  final OtherPaySettingActivity activity;
  
  QuitDialogListener(OtherPaySettingActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onDismiss() {}
  
  @Override
  public void onCancel()
  {
    activity.finish();
  }
  
  @Override
  public void onConfirm()
  {
    activity.presenter.save();
    activity.finish();
  }
}
