/*
 * Loads the URL stored in the clicked tab's tag into the help page's web view, and marks only that
 * tab as selected.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

import com.ixsalia.util.NetworkUtils;

class BindingAlipayTabListener implements View.OnClickListener {
  BindingAlipayTabListener(final BindingAlipayHelp alipayHelp) {
    outer = alipayHelp;
  }

  final BindingAlipayHelp outer;

  @Override
  public void onClick(View v) {
    // Online and offline use different cache modes, and each branch writes the setting only when
    // it differs from the current one.
    if (NetworkUtils.isNetworkConnected(outer)) {
      if (outer.mWebView.getSettings().getCacheMode() != -1)
        outer.mWebView.getSettings().setCacheMode(-1);
    } else {
      if (outer.mWebView.getSettings().getCacheMode() != 1)
        outer.mWebView.getSettings().setCacheMode(1);
    }
    // Each tab except the clicked one is deselected, so the clicked view must be in outer.buttons
    // to end up selected.
    for (View button : outer.buttons) {
      button.setSelected(button == v);
    }
    String url = (String) v.getTag();
    outer.mWebView.loadUrl(url);
  }
}
