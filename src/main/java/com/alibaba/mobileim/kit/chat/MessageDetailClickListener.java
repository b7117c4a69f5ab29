package com.alibaba.mobileim.kit.chat;

import android.view.View;

import im.sdk.core.message.MessageItem;

class MessageDetailClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    MessageDetailClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a MessageItem open the receive-again dialog; other tags are
        // ignored.
        if (v.getTag() instanceof MessageItem) {
            fragment.presenter.showReceiveAgainDialog((MessageItem) v.getTag());
        }
    }
}
