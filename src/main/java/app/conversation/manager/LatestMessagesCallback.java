/*
 * Relays the outcome of the loadAll step to the caller's listener held by the
 * PresenterResultCallback, logging success or failure under that callback's tag. Progress passes
 * through unchanged. This is the second and final stage of syncConversations.
 */
package app.conversation.manager;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;

/**
 * 回调
 *
 */
class LatestMessagesCallback implements TaskListener {
    final PresenterResultCallback resultCallback;

    LatestMessagesCallback(PresenterResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public void onSuccess(Object... result) {
        LogUtil.d(resultCallback.TAG, "getLatestConversationMessages成功");
        resultCallback.callback.onSuccess(result);
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.d(resultCallback.TAG, "getLatestConversationMessages失败");
        resultCallback.callback.onError(code, message);
    }

    @Override
    public void onProgress(int progress) {
        resultCallback.callback.onProgress(progress);
    }
}
