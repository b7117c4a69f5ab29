/*
 * Resend confirmation handler that resets the send status of a subtype 1 image body or subtype 2
 * chat body to init, whatever its current value, then refreshes the adapter.
 */
package com.alibaba.mobileim.kit.chat.actions;

import android.content.DialogInterface;

import app.message.ChatMessage;
import app.message.ImageMessage;
import app.message.Message2;
import app.message.SendStatus;

class ResendDialogListener implements DialogInterface.OnClickListener {
    final ChatPresenter presenter;
    final Message2 message;

    ResendDialogListener(ChatPresenter chatPresenter, Message2 messageItem) {
        this.presenter = chatPresenter;
        this.message = messageItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Unlike MessageRetryListener, neither the message state nor a fail status is checked
        // before resetting.
        if (message.getSubType() == 1) {
            ((ImageMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
        } else if (message.getSubType() == 2) {
            ((ChatMessage) message.getMessageBody()).setSendStatus(SendStatus.init);
        }
        // The refresh runs for every subtype, including ones whose status was left unchanged.
        presenter.adapter.notifyAdapter();
    }
}
