/*
 * Remembers the current page separately for each face tab: tab 1 updates the GIF page, and any
 * other tab value updates the smiley page.
 */
package com.alibaba.mobileim.kit.chat.replybar;

import com.alibaba.mobileim.fundamental.widget.PageControlView;

class PageChangeListener implements PageControlView.OnPageChangeListener {

    final ReplyBar replyBar;

    PageChangeListener(ReplyBar replyBar) {
        this.replyBar = replyBar;
    }

    @Override
    public void onPageChange(int pagePosition) {

        if (replyBar.selectedSmilyTab == 1) {
            replyBar.selectedGifPage = pagePosition;
        } else {
            replyBar.selectedSmilyPage = pagePosition;
        }
    }

}
