/*
 * Selects a role entry on click through leftRoleClick, unless the clicked view is already
 * AuthSetting's selectedVeiw, in which case it only logs.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

import com.ixsalia.util.LogUtil;

class RoleClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  RoleClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    if (v.equals(authSetting.selectedVeiw)) {
      LogUtil.verbose("v.equals(selectedVeiw)");
      return;
    } else {
      authSetting.leftRoleClick(v);
    }
  }
}
