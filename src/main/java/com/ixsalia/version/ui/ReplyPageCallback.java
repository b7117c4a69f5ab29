package com.ixsalia.version.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.reply.TopicReplyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The next page of a topic's replies asked for by LoadMoreListener: the replies wait hidden in the
 * topic's ReplyPageLoader, and are shown at once when none were left to show before the request.
 * The footer then tells how many remain, or goes when none do; the listener takes clicks again.
 */
class ReplyPageCallback implements Callback<ApiResponse> {
    final LoadMoreListener listener;

    ReplyPageCallback(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        ReplyPageLoader replies = listener.replyAdapter;
        try {
            TopicReplyResponse page = JsonUtils.fromJson2(response.body().getContent(), TopicReplyResponse.class);
            if (page.msgNo == 0 && page.message != null) {
                replies.setTotalCount(page.message.totalReplyAmount);
                if (page.message.replies != null) {
                    replies.appendHiddenReplies(page.message.replies, page.message.pageNo);
                }
                if (!listener.hasMore) {
                    replies.revealHiddenReplies();
                }
            } else {
                Toast.makeText(listener.topicAdapter.context, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(listener.topicAdapter.context, R.string.pos_upgrade_server_process_fail, Toast.LENGTH_SHORT).show();
        }
        showFooter(replies);
        listener.isLoading = false;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        Toast.makeText(listener.topicAdapter.context, R.string.pos_upgrade_check_network, Toast.LENGTH_SHORT).show();
        listener.isLoading = false;
    }

    private void showFooter(ReplyPageLoader replies) {
        if (replies.getRemainingCount() > 0) {
            ((TextView) listener.footerView.findViewById(R.id.footerText)).setText("展开" + replies.getRemainingCount() + "条回复");
        } else {
            listener.footerView.setVisibility(View.GONE);
            listener.replyList.removeFooterView(listener.footerLayout);
        }
        listener.topicAdapter.refreshItem(listener.position);
    }
}
