/*
 * Forwards a click to promptBeforeQuit on the UserManagement instance given at construction.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
  final UserManagement userManagement;

  QuitClickListener(UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onClick(View v) {
    userManagement.promptBeforeQuit();
  }
}
