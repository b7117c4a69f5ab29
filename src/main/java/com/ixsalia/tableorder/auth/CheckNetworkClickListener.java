/*
 * Forwards a click to UserManagement.checkNetwork and ignores the boolean it returns.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class CheckNetworkClickListener implements View.OnClickListener {
  final UserManagement userManagement;

  CheckNetworkClickListener(final UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onClick(View v) {
    userManagement.checkNetwork();
  }
}
