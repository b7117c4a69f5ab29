/*
 * Refresh button handler that reloads the activity's WebView through its package-private field, so
 * it relies on setViews having assigned it.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
  final WechatAutoActivity activity;

  ReloadClickListener(WechatAutoActivity wechatAutoActivity) {
    this.activity=wechatAutoActivity;
  }

  @Override
  public void onClick(View view) {
    activity.show_webview.reload();
  }

}
