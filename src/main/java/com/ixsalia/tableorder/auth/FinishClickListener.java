/*
 * Calls finish on the AuthPasswordSetting given at construction when clicked, with no save step of
 * its own.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final AuthPasswordSetting authPasswordSetting;

  FinishClickListener(AuthPasswordSetting authPasswordSetting) {
    this.authPasswordSetting = authPasswordSetting;
  }

  @Override
  public void onClick(View v) {
    authPasswordSetting.finish();
  }
}
