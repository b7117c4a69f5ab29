/*
 * Handles the reply to MyEvaluationPresenter.loadMyEvaluation. The content string is parsed twice:
 * once as a JSONObject to read msg_no, and, when that is 0, again through JsonUtils.fromJson2 into
 * a ReplyDetailResponse whose message is given to the view. Any other msg_no closes the screen. A
 * missing body, a parse failure or a network failure shows a toast.
 */
package com.ixsalia.version.presenter;

import app.json.JsonUtils;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;
import com.ixsalia.version.model.replydetail.ReplyDetail;
import com.ixsalia.version.model.replydetail.ReplyDetailResponse;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MyEvaluationCallback implements Callback<ApiResponse> {
    final MyEvaluationPresenter presenter;

    MyEvaluationCallback(MyEvaluationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {

        String mJSONObject;
        // Checked before the try, so a response without a body returns early with the failure
        // toast.
        if (response.body() == null) {
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            return;
        }
        try {
            mJSONObject = response.body().getContent();
            JSONObject jsonObject = new JSONObject(mJSONObject);
            // getInt throws JSONException when msg_no is missing. That is caught below, logged and
            // shown as the failure toast.
            int msgNo = jsonObject.getInt("msg_no");
            if (msgNo==0){
                // Parses the content again from the body rather than reusing jsonObject; an
                // IOException from fromJson2 is caught below.
                ReplyDetail replyDetail = JsonUtils.fromJson2(response.body().getContent(), ReplyDetailResponse.class).message;

                presenter.mView.setMyTopic(replyDetail);
            }else{
                //没有评论
                presenter.mView.finishAct();

            }

        } catch (IOException e) {
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
