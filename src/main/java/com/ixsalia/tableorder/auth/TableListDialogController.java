/*
 * Handles choices from the staff item dialog by acting only on option 0, delete. That option shows
 * a confirmation dialog whose DeleteConfirmListener carries out the deletion.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.ui.dialog.ConfirmDialog;

/**
 * 员工管理 员工列表item操作dialog的点击监听
 * 选项0为删除
 */
class TableListDialogController implements ChoiceDialog.ChoiceListener {
  final UserManagement userManagement;

  TableListDialogController(UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onChoice(int position) {
    // Any position other than 0 matches no case and does nothing.
    switch (position) {
      case 0:
        // The confirmation dialog is created and labelled only on first use, stored on
        // UserManagement, and reused afterwards.
        if (userManagement.deleteConfirmDialog == null) {
          userManagement.deleteConfirmDialog = new ConfirmDialog(
              userManagement,
              new DeleteConfirmListener(this));
          userManagement.deleteConfirmDialog.setTitle(userManagement.getString(R.string.please_confirm));
          userManagement.deleteConfirmDialog.setMessage(
              userManagement.getString(R.string.staff_delete_confirm_text));
          userManagement.deleteConfirmDialog.setConfirmText(
              userManagement.getString(R.string.pos_quit_save_hint_dialog_title));
          userManagement.deleteConfirmDialog.setCancelText(
              userManagement.getString(R.string.pos_quit_save_hint_dialog_cancel));
        }
        userManagement.deleteConfirmDialog.show();
        break;
    }
  }
}
