/*
 * Dialog button handler that clears every message in the presenter's current conversation and then
 * shows a localized confirmation toast.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.DialogInterface;

import app.image.ResourceUtils;
import app.image.Toaster;

class ClearMessagesListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;

    ClearMessagesListener(ChatPresenter chatPresenter) {
        this.presenter = chatPresenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int to) {
        // With no conversation set, nothing is cleared.
        if (presenter.conversation != null) {
            presenter.conversation.getMessageManager().clearMessages();
        }
        // The toast is shown even when no conversation was cleared.
        Toaster.showText(
                presenter.context.getResources().getString(
                        ResourceUtils.getIdentifierWithContext(presenter.context, "string", "aliwx_chatting_msg_cleared")),
                presenter.context);
    }
}
