package com.ixsalia.tableorder.auth;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
  final AuthSetting authSetting;

  BackClickListener2(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void onClick(View v) {
    // The back button is handled by AuthSetting.back().
    authSetting.back();
  }
}
