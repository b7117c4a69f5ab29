/*
 * Finishes the owning activity on message code 1; built during activity construction, so it
 * handles messages on the main thread.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
  final WechatAutoActivity activity;

  FinishHandler(WechatAutoActivity wechatAutoActivity) {
    this.activity=wechatAutoActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // Any other code is ignored, so the page must pass 1 to close.
    if (msg.what == 1) {
      //确保在主线程执行
      activity.finish();
    }
  }
}
