/*
 * Back handler: a click finishes the owning activity, which then plays the exit animation from its
 * finish override.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.view.View;

class BackClickListener implements View.OnClickListener {
  final WechatAutoActivity activity;

  BackClickListener(WechatAutoActivity wechatAutoActivity) {
    this.activity=wechatAutoActivity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
