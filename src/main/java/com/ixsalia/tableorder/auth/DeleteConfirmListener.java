/*
 * Starts the staff deletion when the user confirms in the delete dialog, and closes that dialog on
 * cancel.
 */
package com.ixsalia.tableorder.auth;

import com.ixsalia.ui.dialog.ConfirmDialog;

import java.util.HashMap;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
  final TableListDialogController tableListDialogController;

  DeleteConfirmListener(TableListDialogController tableListDialogController) {
    this.tableListDialogController = tableListDialogController;
  }

  @Override
  public void onConfirm() {
    // The row position stored in deleteDialog.object is used to fetch that row's view from
    // staffAdapter; the view's tag holds the staff record, and its sUserPhone value is passed to
    // DeleteStaffTask.
    HashMap<String, String> staff = (HashMap<String, String>)
        (tableListDialogController.userManagement.staffAdapter
            .getView((Integer) tableListDialogController.userManagement.deleteDialog.object, null, null))
        .getTag();
    tableListDialogController.userManagement.new DeleteStaffTask()
        .execute(staff.get("sUserPhone").toString());
  }

  @Override
  public void onCancel() {
    tableListDialogController.userManagement.deleteConfirmDialog.dismiss();
  }

  @Override
  public void onDismiss() {
  }
}
