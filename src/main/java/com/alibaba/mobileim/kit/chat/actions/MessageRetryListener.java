/*
 * Retry dialog handler with three outcomes. A message still in its init state is resent through
 * the presenter. Otherwise, a subtype 1 image body or subtype 2 chat body whose send status is
 * fail gets that status reset to init, and the adapter is refreshed.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.DialogInterface;

import app.message.ChatMessage;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.MessageState;
import app.message.SendStatus;

class MessageRetryListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;
    final Message2 message;

    MessageRetryListener(ChatPresenter chatPresenter, Message2 messageItem) {
        this.presenter = chatPresenter;
        this.message = messageItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (message != null && message.getMessageState() == MessageState.init) {
            presenter.resendMessage(message);
        } else if (message.getSubType() == 1 && ((ImageMessage) message.getMessageBody()).getSendStatus() == SendStatus.fail) {
            ((ImageMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
            // Only a fail status is reset; any other status leaves both the message and the list
            // unchanged.
            presenter.adapter.notifyAdapter();
        } else if (message.getSubType() == 2 && ((ChatMessage) message.getMessageBody()).getSendStatus() == SendStatus.fail) {
            ((ChatMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
            // This branch is reached only when the message is not in init state and is not a
            // failed subtype 1 image.
            presenter.adapter.notifyAdapter();
        }
    }
}
