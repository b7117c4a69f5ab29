/*
 * Applies the outcome of the role-name dialog to the AuthSetting screen by renaming the selected
 * role's list entry, removing it after deletion, or appending a new unsaved entry. In each case it
 * closes the dialog held in cad. List entries are found by their view tag, which is the role id
 * held in sSelectedRoleID.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

class AuthSettingRoleListener implements AuthNameDialog.RoleEditListener {
  final AuthSetting authSetting;

  AuthSettingRoleListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onUpdate(boolean isSuccess, String id, String name) {
    ((TextView) authSetting.llDefinedAuth.findViewWithTag(authSetting.sSelectedRoleID)
        .findViewById(R.id.tvEmployee)).setText(name);
    authSetting.tvRoleName.setText(name);
    authSetting.sSelectedRoleName = name;
    // A rename leaves unsaved changes, so the save button is shown and nBtSaveVisibility records
    // that state.
    authSetting.nBtSaveVisibility = View.VISIBLE;
    authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
    authSetting.cad.cancel();
  }

  @Override
  public void onDelete(boolean deleted, String id, String name) {//删除角色
    authSetting.nBtSaveVisibility = View.GONE;
    authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
    if (deleted) {
      authSetting.upload(); // the deletion reaches the server, or the next login would bring the role back
    }
    View temp = authSetting.llDefinedAuth.findViewWithTag(authSetting.sSelectedRoleID);
    authSetting.llDefinedAuth.removeView(temp);
    // An emptied custom-role list is hidden; the view then scrolls to the top and selects rlBoss,
    // so a role stays selected.
    if (authSetting.llDefinedAuth.getChildCount() == 0 && authSetting.llDefinedAuth.getVisibility() == View.VISIBLE)
      authSetting.llDefinedAuth.setVisibility(View.GONE);
    authSetting.svAuth.scrollTo(0, 0);
    authSetting.leftRoleClick(authSetting.rlBoss);
    authSetting.cad.cancel();
  }

  @Override
  public void onCreate(boolean b, String id, String value) {
    authSetting.addRoleItem(new String[]{"NOID", value}, true);//参数roleid写死“NOID”是表示这个不是网络上数据获得的
    authSetting.sSelectedRoleName = value;
    // The new entry becomes the selection, and its NOID id later makes the save button call create
    // rather than update.
    authSetting.sSelectedRoleID = "NOID";
    authSetting.cad.cancel();
  }
}
