/*
 * Discards unsaved edits to the selected role when the tip dialog is confirmed: it hides the save
 * button, restores or removes the role's entry, and dismisses mTipDialog.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;

class ConfirmRoleDialogListener implements View.OnClickListener {
  final AuthSetting authSetting;

  ConfirmRoleDialogListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    authSetting.nBtSaveVisibility = View.GONE;
    authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
    View temp = authSetting.llDefinedAuth.findViewWithTag(authSetting.sSelectedRoleID);
    if ("NOID".equals(authSetting.sSelectedRoleID)) {//表示这个角色是新增的，未保存到服务器
      // An unsaved role has nothing to restore, so its entry is removed and rlBoss is selected
      // instead.
      authSetting.llDefinedAuth.removeView(temp);
      authSetting.svAuth.scrollTo(0, 0);
      authSetting.leftRoleClick(authSetting.rlBoss);
    }else{
      ((TextView) temp.findViewById(R.id.tvEmployee))
          .setText(authSetting.mapRoles.get(authSetting.sSelectedRoleID));
      // A saved role gets back the name stored under its id in mapRoles and is selected again
      // through leftRoleClick.
      authSetting.leftRoleClick(temp);
    }
    authSetting.mTipDialog.dismiss();
  }
}
