package com.ixsalia.version.presenter;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.version.TopicSummaryResponse;
import com.ixsalia.version.model.version.VersionListResponse;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the version information for UpgradeAndEvaluationPresenter: the first entry is the current
 * version, a second one the previous version. Both are shown, then the user's comment state of each
 * is asked for.
 */
class UpgradeCallback implements Callback<ApiResponse> {
    final UpgradeAndEvaluationPresenter presenter;

    UpgradeCallback(UpgradeAndEvaluationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        if (response.body() == null) {
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            return;
        }
        try {
            VersionListResponse mResponse = JsonUtils.fromJson2(response.body().getContent(), VersionListResponse.class);
            List<TopicSummaryResponse> versions = mResponse.message;
            if (mResponse.msgNo != 0 || versions == null || versions.isEmpty()) {
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                return;
            }
            presenter.currentVersion = "" + versions.get(0).version;
            presenter.prevVersion = versions.size() > 1 ? "" + versions.get(1).version : null;
            presenter.mView.showVersions(versions);
            presenter.checkCommentState(true);
            if (presenter.prevVersion != null) {
                presenter.checkCommentState(false);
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
