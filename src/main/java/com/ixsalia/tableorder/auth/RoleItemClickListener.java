/*
 * Treats a click on the already active role entry as a rename request; otherwise it selects the
 * view stored in the clicked view's tag.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class RoleItemClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  RoleItemClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    if (v.isActivated()) {//如果已经选中的就点击显示修改更名对话框
      authSetting.showEditAuthDialog();
    } else {
      authSetting.leftRoleClick((View) v.getTag());
    }
  }
}
