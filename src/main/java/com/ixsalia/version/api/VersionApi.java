/*
 * Sends each version-comment request to the server: every public method builds one request model
 * from its string arguments and hands it to post, together with an endpoint URL from
 * RootUrlParameter. post turns the model into JSON, wraps it in an ApiRequest and enqueues it
 * through an ApiService built from the shared RetrofitHolder.retrofit instance. The call therefore
 * returns at once, and the caller's Callback receives the ApiResponse or the failure later. No
 * state is kept between calls.
 */
package com.ixsalia.version.api;

import androidx.annotation.Nullable;

import app.json.JsonUtils;

import com.ixsalia.network.ApiRequest;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.network.ApiService;
import com.ixsalia.network.RetrofitHolder;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.version.model.rank.RankRequest;
import com.ixsalia.version.model.reply.TopicReplyRequest;
import com.ixsalia.version.model.replydetail.ReplyDetailRequest;
import com.ixsalia.version.model.submit.SubmitReplyRequest;
import com.ixsalia.version.model.topic.TopicPageRequest;
import com.ixsalia.version.model.version.OldVersionRequest;

import retrofit2.Callback;

public class VersionApi {

    //提交评分和反馈
    public void checkUpgrade(Callback<ApiResponse> cb,String current_version_code, String prev_version_code, String user_id) {
        // The constructor takes user_id first, then the two codes. Callers fill these slots by
        // position, so DoEvaluatePresenter's rank string goes into current_version_code and its
        // version id into user_id.
        RankRequest version_bean = new RankRequest(user_id,current_version_code, prev_version_code);
        post(version_bean,RootUrlParameter.versionCommentUrl, cb);
    }

    public void queryComment(Callback<ApiResponse> cb,String version_id,String tel) {
        OldVersionRequest rankRequest=new OldVersionRequest(version_id,tel);
        post(rankRequest, RootUrlParameter.versionInfoUrl, cb);
    }
    /** 回复别人评论 */
    public void replyComment(Callback<ApiResponse> cb,String version_id,String content){
        SubmitReplyRequest submitReplyRequest=new SubmitReplyRequest(version_id,content);
        post(submitReplyRequest,RootUrlParameter.versionReplyUrl,cb);
    }
    //查看自己评论
    public void queryMyTopic(Callback<ApiResponse> cb,String topic_id){
        ReplyDetailRequest topicCommentRequest=new ReplyDetailRequest(topic_id);
        post(topicCommentRequest,RootUrlParameter.versionCommentInfoUrl,cb);
    }
    //发表评论
    public void submitComment(Callback<ApiResponse> cb,String topic,String content,String user_id){
        TopicReplyRequest topicReplyRequest=new TopicReplyRequest(user_id,topic,content);
        post(topicReplyRequest,RootUrlParameter.versionReplyMoreUrl,cb);
    }
    public void queryCommentStatus(Callback<ApiResponse> cb,String tel,String version_id){
        TopicPageRequest topicPageRequest=new TopicPageRequest(version_id,tel);
        post(topicPageRequest,RootUrlParameter.versionInfoMoreUrl,cb);
    }
    /**
     * data may be null, and whatever JsonUtils.toJson returns for it is sent. A new ApiService
     * proxy is created on each call. enqueue runs the request asynchronously, so errors reach the
     * caller only through cb.
     */
    public <T> void post(@Nullable T data, @Nullable String requestUrl, Callback<ApiResponse> cb) {
        String strRequest = JsonUtils.toJson(data);

        ApiService apiService = RetrofitHolder.retrofit.create(ApiService.class);
        apiService.post(requestUrl, new ApiRequest(strRequest)).enqueue(cb);
    }
}
