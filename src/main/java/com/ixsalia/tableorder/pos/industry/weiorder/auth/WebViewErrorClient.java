/*
 * Keeps navigation inside the activity's WebView and toggles the view's visibility: shown when a
 * page starts loading, hidden when loading fails.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewErrorClient extends WebViewClient {
  final WechatAutoActivity activity;

  WebViewErrorClient(WechatAutoActivity wechatAutoActivity) {
    this.activity=wechatAutoActivity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    // 返回 false，链接由当前 WebView 自行加载
    return false;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    // Undoes the hide from onReceivedError, so a reload after a failure brings the page back.
    activity.show_webview.setVisibility(View.VISIBLE);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    //断网,服务器请求出错
    activity.show_webview.setVisibility(View.GONE);
  }
}
