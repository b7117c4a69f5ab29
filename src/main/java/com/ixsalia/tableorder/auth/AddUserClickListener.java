/*
 * Handles the add-user button by checking network availability first and asking UserManagement to
 * add a user only when a network is reported available.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.NetworkUtils;

class AddUserClickListener implements View.OnClickListener {
  final UserManagement userManagement;

  AddUserClickListener(final UserManagement userManagement) {
    this.userManagement = userManagement;
  }

  @Override
  public void onClick(View v) {
    // The early return after the toast keeps addUser from running offline; the activity serves as
    // the Context for both the check and the message.
    if (!NetworkUtils.isNetworkAvailable(userManagement)) {
      Toast.makeText(userManagement, userManagement.getString(R.string.pos_um_save_no_network),
          Toast.LENGTH_SHORT).show();
      return;
    }
    userManagement.addUser();
  }
}
