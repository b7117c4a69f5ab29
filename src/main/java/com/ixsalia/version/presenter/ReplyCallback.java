/*
 * Handles the reply to ReplyPresenter.submitReply: the content is parsed into a
 * SubmitReplyResponse, and the reply screen closes only on success. Every other outcome shows a
 * toast, with a separate message for a network failure.
 */
package com.ixsalia.version.presenter;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.submit.SubmitReplyResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ReplyCallback implements Callback<ApiResponse> {
    final ReplyPresenter presenter;

    ReplyCallback(final ReplyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        SubmitReplyResponse mResponse;
        try {
            // A missing body returns early, before body() is dereferenced.
            if (response.body() == null) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            mResponse = JsonUtils.fromJson2(response.body().getContent(), SubmitReplyResponse.class);
            // Both the text "reply success" and msg_no 0 are required. Calling equals on the
            // literal keeps a null message from throwing.
            if ("reply success".equals(mResponse.message) && mResponse.msgNo == 0) {
                presenter.mView.finishAct();
            } else {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (IOException e) {
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }


    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
