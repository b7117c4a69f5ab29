/*
 * First-stage listener for syncConversations. When the first result of the initial load is a
 * non-empty conversation list, it starts the service's loadAll with a LatestMessagesCallback,
 * which reports to the wrapped listener later. Otherwise it reports success to that listener at
 * once. Errors pass straight through, and progress from this stage is dropped.
 */
package app.conversation.manager;

import com.alibaba.mobileim.channel.listener.TaskListener;
import com.alibaba.mobileim.channel.util.LogUtil;

import app.conversation.presenter.ConversationPresenter;
import app.message.Conversation;

import java.util.List;

/**
 * 回调
 *
 */
public class PresenterResultCallback implements TaskListener {
    TaskListener callback;
    ConversationPresenter presenter;
    String TAG = PresenterResultCallback.class.getSimpleName();

    public PresenterResultCallback(TaskListener callback, ConversationPresenter presenter) {
        this.callback = callback;
        this.presenter = presenter;
    }

    /**
     * 首先加载数据，然后loadAll更新
     */
    @Override
    public void onSuccess(Object... result) {
        LogUtil.d(TAG, "PresenterResultCallBack成功");
        if (result != null && result.length > 0) {
            // Unchecked cast: if the first result is not a List, a ClassCastException is thrown
            // here.
            List<Conversation> conversations = (List<Conversation>) result[0];
            if (conversations != null && conversations.size() > 0) {
                // The first load's result is not forwarded; the caller receives loadAll's result
                // instead.
                presenter.getConversationService().loadAll(new LatestMessagesCallback(this));
            } else {
                LogUtil.d(TAG, "getLatestConversationMessages成功");
                callback.onSuccess(result);
            }
        } else {
            LogUtil.d(TAG, "getLatestConversationMessages成功");
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(int i, String error) {
        LogUtil.d(TAG, "PresenterResultCallBack失败");
        callback.onError(i, error);
    }

    @Override
    public void onProgress(int i) {

    }
}
