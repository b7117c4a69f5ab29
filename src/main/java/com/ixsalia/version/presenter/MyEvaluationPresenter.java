/*
 * Loads the user's own comment for one version into MyEvaluationActivity via
 * VersionApi.queryMyTopic, and forwards requests for more replies with a callback the caller
 * supplies.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.network.ApiResponse;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.MyEvaluationActivity;

import retrofit2.Callback;

public class MyEvaluationPresenter {

    public String TAG = MyEvaluationPresenter.class.getName();
    MyEvaluationActivity mView;
    private String version_id;

    Resources resources;
    private VersionApi mModel;

    public MyEvaluationPresenter(MyEvaluationActivity view, String version_id) {
        mView = view;
        resources = mView.getCtx().getResources();
        mModel = new VersionApi();
        this.version_id = version_id;
    }

    public void loadMyEvaluation() {

        MyEvaluationCallback cb = new MyEvaluationCallback(this);
        // The stored version_id is sent as the topic id; MyEvaluationCallback then fills or closes
        // the view.
        mModel.queryMyTopic(cb, version_id);

    }

    /** Page page of the replies to the topic (VersionApi's submitComment asks for a page of replies). */
    public void loadMoreReply(Callback<ApiResponse> cb, String topicId, String page) {
        // version_id goes into submitComment's user_id slot, topicId into topic and page into
        // content.
        mModel.submitComment(cb, topicId, page, version_id);
    }
}
