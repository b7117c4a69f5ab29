/*
 * Saves the selected role's rights by reading every checkbox into an array, creating or updating
 * the role, and reporting the result with a toast.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class SaveRoleClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  SaveRoleClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    // The save button's tag carries the id of the role to save.
    String roleId = (String) v.getTag();
    // rights[i] mirrors arrCheckBoxLayouts[i], so the array follows the checkbox layout order.
    Boolean[] rights = new Boolean[authSetting.arrCheckBoxLayouts.length];
    for (int i = 0; i < authSetting.arrCheckBoxLayouts.length; i++) {
      rights[i] = authSetting.arrCheckBoxLayouts[i].isChecked();
    }
    boolean result;
    if ("NOID".equals(roleId)) {//当该角色还未保存到服务器中，调用创建方法，否则执行更新
      result = authSetting.create(rights);
    } else {
      result = authSetting.update(rights, roleId);//更新
    }
    if (result) {
      Toast.makeText(authSetting, authSetting.getString(R.string.successfully_saved),
          Toast.LENGTH_SHORT).show();
      // The save button is hidden only after success, so it stays available after a failed save.
      authSetting.nBtSaveVisibility = View.GONE;
      authSetting.btSave.setVisibility(authSetting.nBtSaveVisibility);
    } else {
      Toast.makeText(authSetting, authSetting.getString(R.string.pos_auth_save_fail),
          Toast.LENGTH_SHORT).show();
    }
  }
}
