/*
 * Callbacks for a chat view's tab and page selection, visibility, focus, clearing, refresh and
 * load completion.
 */
package com.alibaba.mobileim.kit.chat.callback;

public interface ChatStateListener {
	void onTabSelected(int pos);
	void onShow();
	void onHide();
	void onClear();
	void onFocusChanged(boolean hasFocus);
    void onRefresh();
    void onLoadFinished();
    public void onPageSelected(int pages);
}
