/*
 * Forwards a click on its view to addAuth on the AuthSetting instance given at construction.
 */
package com.ixsalia.tableorder.auth;

import android.view.View;

class AddAuthClickListener implements View.OnClickListener {
  final AuthSetting authSetting;

  AddAuthClickListener(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    authSetting.addAuth();
  }
}
