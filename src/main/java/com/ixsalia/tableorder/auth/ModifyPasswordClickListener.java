/*
 * Opens the change-password dialog for the selected staff member, stopping early when checkNetwork
 * reports no network.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import java.util.HashMap;

class ModifyPasswordClickListener implements View.OnClickListener {
  final UserManagement userManagement;

  ModifyPasswordClickListener(UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onClick(View v) {
    if(!userManagement.checkNetwork())
      return;
    // The dialog is built once, with UserManagement as its listener, and kept for later clicks.
    if(userManagement.mModifyUserPasswordDialog == null){
      userManagement.mModifyUserPasswordDialog = new ChangePasswordDialog(userManagement);
      userManagement.mModifyUserPasswordDialog.setListener(userManagement);
    }
    // When a row is selected, the _id and sUserPassword from its tag are passed in; with no row
    // selected, the dialog keeps the user info it already has.
    if(userManagement.selectedVeiw!=null){
      HashMap<String ,String> staff = (HashMap<String ,String>)userManagement.selectedVeiw.getTag();
      userManagement.mModifyUserPasswordDialog.setUserInfo(staff.get("_id"),staff.get("sUserPassword"));
    }

    userManagement.mModifyUserPasswordDialog.show();
  }
}
