/*
 * Click handler on a topic's reply footer that shows more replies. A click first reveals replies
 * the ReplyPageLoader already holds, drops the footer once none remain, and otherwise asks
 * TopicAdapter's VersionApi for the next reply page, handing itself to a ReplyPageCallback. While
 * isLoading is set, further clicks only show a short toast instead of starting another load.
 */
package com.ixsalia.version.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

class LoadMoreListener implements View.OnClickListener {
        final TopicAdapter topicAdapter;
        final ReplyPageLoader replyAdapter;
        final int position;
        final View footerView;
        final ListView replyList;
        final FrameLayout footerLayout;
        boolean hasMore;
        boolean isLoading;

        LoadMoreListener(TopicAdapter topicAdapter, ReplyPageLoader replyAdapter, int position,
                         View footerView, ListView replyList, FrameLayout footerLayout) {
            this.topicAdapter = topicAdapter;
            this.replyAdapter = replyAdapter;
            this.position = position;
            this.footerView = footerView;
            this.replyList = replyList;
            this.footerLayout = footerLayout;
            this.hasMore = true;
            this.isLoading = false;
        }

        @Override
        public void onClick(View v) {
            if (isLoading) {
                Toast.makeText(topicAdapter.context, "加载中", Toast.LENGTH_SHORT).show();
            } else {
                isLoading = true;
                // Cached replies are shown first; when they cover everything still remaining, the
                // footer is removed and no request is sent.
                if (replyAdapter.getHiddenCount() > 0 && replyAdapter.getRemainingCount() > 0) {
                    hasMore = true;
                    replyAdapter.revealHiddenReplies();
                    topicAdapter.refreshItem(position);
                    if (replyAdapter.getRemainingCount() <= 0) {
                        footerView.setVisibility(View.GONE);
                        replyList.removeFooterView(footerLayout);
                        topicAdapter.refreshItem(position);
                        return;
                    }
                } else {
                    // With no hidden replies or nothing remaining, hasMore becomes false, yet the
                    // request below still runs.
                    hasMore = false;
                }

                // The clicked view's tag holds the topic id set in TopicAdapter.bindReplies, and
                // the page number comes from the loader.
                topicAdapter.mModel.submitComment(
                        new ReplyPageCallback(this),
                        (String) v.getTag(),
                        replyAdapter.getPage(),
                        topicAdapter.version_id
                );
            }
        }
    }
