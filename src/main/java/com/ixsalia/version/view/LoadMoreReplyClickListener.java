/*
 * Handles taps on the footer that loads more replies. A busy flag turns repeated taps into a
 * toast. Replies the page loader already holds hidden are revealed first, and the list height is
 * reset. The next page is then requested, keyed by the footer's tag, with this listener handed to
 * a ReplyCallback.
 */
package com.ixsalia.version.view;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.version.ui.ReplyPageLoader;

class LoadMoreReplyClickListener implements View.OnClickListener {
    final MyEvaluationActivity activity;
    final ReplyPageLoader pageLoader;
    final View footerView;
    boolean hasMore;
    boolean isLoading;

    LoadMoreReplyClickListener(MyEvaluationActivity activity, ReplyPageLoader pageLoader, View footerView) {
        this.activity = activity;
        this.pageLoader = pageLoader;
        this.footerView = footerView;
        this.hasMore = true;
        this.isLoading = false;
    }

    @Override
    public void onClick(View v) {
        if (this.isLoading) {
            Toast.makeText(activity, "加载中", Toast.LENGTH_SHORT).show();
        } else {
            // Set before any work so a second tap only toasts; nothing here clears it.
            this.isLoading = true;
            if (pageLoader.getHiddenCount() > 0) {
                this.hasMore = true;
                pageLoader.revealHiddenReplies();
            } else {
                this.hasMore = false;
            }

            activity.setListViewHeight(activity.mReplies);
            // 加载更多数据
            activity.loadMoreReply(new ReplyCallback(this), (String) v.getTag(), pageLoader.getPage());
        }
    }
}
