package com.ixsalia.version.view;

import android.view.View;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.reply.TopicReplyResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The next page of replies to the user's own comment asked for by LoadMoreReplyClickListener: they
 * wait hidden and are shown at once when none were left to show before the request; the list is
 * sized again and the footer goes when no reply remains. A refused page closes the screen after a
 * toast (ProcessFailRunnable). The listener takes clicks again.
 */
class ReplyCallback implements Callback<ApiResponse> {
    final LoadMoreReplyClickListener listener;

    ReplyCallback(LoadMoreReplyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        MyEvaluationActivity activity = listener.activity;
        try {
            TopicReplyResponse page = JsonUtils.fromJson2(response.body().getContent(), TopicReplyResponse.class);
            if (page.msgNo == 0 && page.message != null) {
                listener.pageLoader.setTotalCount(page.message.totalReplyAmount);
                if (page.message.replies != null) {
                    listener.pageLoader.appendHiddenReplies(page.message.replies, page.message.pageNo);
                }
                if (!listener.hasMore) {
                    listener.pageLoader.revealHiddenReplies();
                }
                activity.setListViewHeight(activity.mReplies);
                if (listener.pageLoader.getRemainingCount() <= 0) {
                    listener.footerView.setVisibility(View.GONE);
                }
            } else {
                activity.runOnUiThread(new ProcessFailRunnable(activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ProcessFailRunnable(activity));
        }
        listener.isLoading = false;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_check_network));
        listener.isLoading = false;
    }
}
