/*
 * Forwards a click to back on the AuthSetting instance given at construction.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class AuthBackClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  AuthBackClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    authSetting.back();
  }
}
