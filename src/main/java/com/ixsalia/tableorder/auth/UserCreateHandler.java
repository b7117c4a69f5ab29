/*
 * Turns user-creation result codes into UI updates on the handler's thread: code 1 closes the
 * create dialog and reloads data, while codes 2 to 4 each show their own failure message.
 */
package com.ixsalia.tableorder.auth;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class UserCreateHandler extends Handler {
  final UserManagement userManagement;

  UserCreateHandler(UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Codes outside 1 to 4 are ignored without any message.
    switch (msg.what) {
      case 1:// 注册successful
          userManagement.createEmployeeDialog.dismiss();
          // On success msg.obj must be non-null, since its string form is passed to initialData.
          userManagement.initialData(msg.obj.toString());
        Toast.makeText(userManagement, R.string.pos_user_create, Toast.LENGTH_SHORT).show();
        break;
      case 2:// 注册failed
        Toast.makeText(userManagement, R.string.pos_user_fail, Toast.LENGTH_SHORT).show();
        break;
      case 3:// 手机号已存在
        Toast.makeText(userManagement, R.string.pos_user_phone_exit, Toast.LENGTH_SHORT).show();
        break;
      case 4:// 添加员工failed
        Toast.makeText(userManagement, R.string.pos_user_create_fail, Toast.LENGTH_SHORT).show();
        break;
    }
  }
}
