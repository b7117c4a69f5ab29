/*
 * Sends a rating and feedback text for one version through VersionApi.checkUpgrade, and lets
 * SubmitCallback report the outcome to DoEvaluateActivity, whose context supplies the Resources
 * the callback reads.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.DoEvaluateActivity;

public class DoEvaluatePresenter {
    public String TAG = UpgradeAndEvaluationPresenter.class.getName();
    DoEvaluateActivity mView;
    private String version_id;

    Resources resources;
    private VersionApi mModel;

    public DoEvaluatePresenter(DoEvaluateActivity view, String version_id) {
        mView = view;
        resources = mView.getCtx().getResources();
        mModel = new VersionApi();
        this.version_id = version_id;
    }

    /**
     * ranks is turned into text by concatenation, so 4 is sent as "4".
     */
    public void submitComment(int ranks, String feedback) {
        SubmitCallback cb = new SubmitCallback(this);
        mModel.checkUpgrade(cb, ranks + "", feedback, version_id);
    }

}
