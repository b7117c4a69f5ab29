/*
 * Forwards each URL change reported by the web view to the help activity, which updates its title
 * from that URL.
 */
package com.ixsalia.tableorder.pos.help;

import com.ixsalia.ui.webview.PosWebViewObserveUrlChanged;

class UrlTitleObserver implements PosWebViewObserveUrlChanged.OnUrlChangedListener {
    private final HelpActivity activity;

    UrlTitleObserver(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlChanged(String url) {
        activity.changeTitle(url);
    }
}
