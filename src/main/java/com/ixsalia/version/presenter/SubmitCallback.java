/*
 * Handles the reply to DoEvaluatePresenter.submitComment by parsing the content into a
 * RankResponse. msg_no 0 calls onCommentDone, which decides how the evaluation screen exits. Any
 * other value, a missing body or a parse error shows the server-failure toast, and a network
 * failure shows the network toast.
 */
package com.ixsalia.version.presenter;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.rank.RankResponse;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SubmitCallback implements Callback<ApiResponse> {
    final DoEvaluatePresenter presenter;

    SubmitCallback(final DoEvaluatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        RankResponse mResponse;
        try {
            // Checked first, so body() is not dereferenced when the server sent no body.
            if (response.body() == null) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            mResponse = JsonUtils.fromJson2(response.body().getContent(), RankResponse.class);
            // Only the numeric code is checked here; the message text is not inspected.
            if (mResponse.msgNo == 0) {
                presenter.mView.onCommentDone();
            } else {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }
        } catch (IOException e) {
            // A parse failure is logged and shows the server-failure toast.
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
