/*
 * Message handler bound to an AuthSetting; it passes every message to the default Handler
 * behaviour.
 */
package com.ixsalia.tableorder.auth;

import android.os.Handler;
import android.os.Message;

class AuthSettingHandler extends Handler {
  final AuthSetting authSetting;

  AuthSettingHandler(AuthSetting authSetting) {
    this.authSetting = authSetting;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
