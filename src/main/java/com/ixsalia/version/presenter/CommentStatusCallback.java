/*
 * Handles the reply to UpgradeAndEvaluationPresenter.checkCommentState and picks which comment
 * button the view shows. It reads msg_no from the JSON in the response content: 0 means the user's
 * comment exists and -6 means none was submitted. Any other value, a parse error, a missing body
 * or content, or a network failure ends in a toast. The presenter's flag decides whether the
 * current-version or the previous-version button is changed.
 */
package com.ixsalia.version.presenter;

import com.ixsalia.infrastructure.R;
import com.ixsalia.network.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentStatusCallback implements Callback<ApiResponse> {
    final UpgradeAndEvaluationPresenter presenter;
    /**
     * The presenter's flag: true asks about the current version, false about the previous one. prev
     * is unboxed from it at construction, so a null Boolean throws NullPointerException there.
     */
    final Boolean prevFlag;
    private boolean prev;

    CommentStatusCallback(UpgradeAndEvaluationPresenter presenter,Boolean boo) {
        this.presenter=presenter;
        this.prevFlag=boo;
        // The flag is inverted once here: true gives prev false, so a request about the current
        // version updates the Cur buttons.
        this.prev=!prevFlag;
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        // Each link is checked in turn, so a missing response, body or content string falls to the
        // failure toast instead of throwing.
        if (response != null&&response.body()!=null&&response.body().getContent()!=null) {

            try {
                String mJSONObject = response.body().getContent();
                JSONObject jsonObject = new JSONObject(mJSONObject);

                // getInt throws JSONException if msg_no is absent or not numeric, which goes to
                // the catch below.
                int msgNo = jsonObject.getInt("msg_no");
                //我的评论
                if (msgNo==0){

                    if (prev){
                        presenter.mView.setPrevMyCommentBtn();
                    }else{
                        presenter.mView.setCurMyCommentBtn();
                    }
                    //显示我的评论
            }
                //未提交评论
                else if (msgNo==-6){
                        //发表评论
                        if (prev){
                            presenter.mView.setPrevCommentBtn();
                        }else{
                            presenter.mView.setCurCommentBtn();
                        }
                    //显示发表评论
                }
                else{
                    //未知错误
                    presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
            }

        } else {
            presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_server_process_fail));
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        presenter.mView.showToast(presenter.resources.getString(R.string.pos_upgrade_check_network));
    }
}
