package com.ixsalia.version.view;

import android.view.View;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.topic.TopicPageResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The next page of a version's topics asked for by LoadMoreUpgradeClickListener: the topics wait
 * hidden in the TopicAdapter and are shown at once (ReloadRunnable) when none were left to show
 * before the request. The footer goes when no topic remains; the listener takes clicks again.
 */
class UpgradeCallback implements Callback<ApiResponse> {
    final LoadMoreUpgradeClickListener listener;

    UpgradeCallback(LoadMoreUpgradeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        try {
            TopicPageResponse page = JsonUtils.fromJson2(response.body().getContent(), TopicPageResponse.class);
            if (page.msgNo == 0 && page.message != null) {
                listener.pageLoader.setTotalCount(page.message.totalTopicAmount);
                if (page.message.topics != null) {
                    listener.pageLoader.appendHiddenTopics(page.message.topics, page.message.pageNo);
                }
                if (!listener.hasMore) {
                    listener.activity.runOnUiThread(new ReloadRunnable(this));
                }
            } else {
                listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_server_process_fail));
        }
        if (listener.pageLoader.getRemainingCount() <= 0) {
            listener.footerText.setVisibility(View.GONE);
        }
        listener.isLoading = false;
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        listener.activity.showToast(listener.activity.getString(R.string.pos_upgrade_check_network));
        listener.isLoading = false;
    }
}
