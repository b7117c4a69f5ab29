/*
 * Posts a reply text for the version given at construction through VersionApi.replyComment;
 * ReplyCallback closes ReplyActivity on success or shows a toast.
 */
package com.ixsalia.version.presenter;

import android.content.res.Resources;

import com.ixsalia.version.api.VersionApi;
import com.ixsalia.version.view.ReplyActivity;

public class ReplyPresenter {

    public String TAG = ReplyPresenter.class.getName();
    ReplyActivity mView;
    private String version_id;
    
    Resources resources;
    private VersionApi mModel;
    
    public ReplyPresenter(ReplyActivity view,String version_id) {
        mView = view;
        resources = mView.getCtx().getResources();
        mModel = new VersionApi();
        this.version_id=version_id;
    }

    public void submitReply(String info){
        ReplyCallback cb = new ReplyCallback(this);
        // info becomes the content of the SubmitReplyRequest, alongside the stored version_id.
        mModel.replyComment(cb,version_id,  info);

    }
}
