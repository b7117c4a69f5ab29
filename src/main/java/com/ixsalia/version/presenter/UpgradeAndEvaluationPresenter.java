/*
 * Drives UpgradeAndEvaluationActivity. initData asks the server about the installed version, and
 * checkCommentState asks whether a comment exists for the current or the previous version, letting
 * CommentStatusCallback pick the button to show. currentVersion and prevVersion are
 * package-visible fields read by these requests. The view and Resources are shared with the
 * callbacks through package access.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.UpgradeUtil;
import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.UpgradeAndEvaluationActivity;

import retrofit2.Callback;

public class UpgradeAndEvaluationPresenter {

    public String TAG = UpgradeAndEvaluationPresenter.class.getName();
    UpgradeAndEvaluationActivity mView;
    String currentVersion;
    String prevVersion;
    Resources resources;
    VersionApi mModel;

    public UpgradeAndEvaluationPresenter(UpgradeAndEvaluationActivity view) {
        mView = view;
        resources = mView.getCtx().getResources();
        mModel = new VersionApi();
    }


    public void initData() {
        // Without a network, only a toast is shown and no request is made.
        if (NetworkUtils.isNetworkAvailable(mView.getCtx())) {

            UpgradeCallback mCb = new UpgradeCallback(this);
            String tel = getCurrentVersion();
            String version_id = UpgradeUtil.getVersionCode() + "";
            // A null currentVersion is sent as an empty string.
            if (tel != null) {

                mModel.queryComment(mCb, version_id, tel);
            } else {
                mModel.queryComment(mCb, version_id, "");
            }
        } else {
            mView.showToast(resources.getString(R.string.version_checkNetwork));
        }
    }


    /**
     * boo is unboxed both in the if and in the callback's constructor, so null throws
     * NullPointerException.
     */
    public void checkCommentState(Boolean boo) {
        CommentStatusCallback mCallback = new CommentStatusCallback(this, boo);
        String tel;
        if (boo){
            tel=currentVersion;
        }else{
            tel=prevVersion;
        }
        mModel.queryMyTopic(mCallback, tel);
    }

    public String getCurrentVersion() {
        return currentVersion;
    }



    public void requestUpgrade(Callback<ApiResponse> cb, String version_id, String tel) {
        mModel.queryCommentStatus( cb,version_id,  tel);
    }
}
