/*
 * TaskListener that reacts only to failure: onError shows a short toast with a localized failure
 * tip from the presenter's context, ignoring the error code and message.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.widget.Toast;

import com.alibaba.mobileim.channel.listener.TaskListener;
import app.image.ResourceUtils;

class TopConversationCallback implements TaskListener {
    final ChatPresenter presenter;

    TopConversationCallback(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Toast.makeText(
                presenter.context,
                presenter.context.getResources().getString(
                        ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_conversation_top_fail_tip")),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(int progress) {
    }

    /**
     * Success shows nothing, and the results are discarded.
     */
    @Override
    public void onSuccess(Object... results) {
    }
}
