package com.alibaba.mobileim.kit.chat;

import android.view.View;

import im.sdk.core.message.MessageItem;

class MessageActionClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    MessageActionClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a MessageItem open the resend dialog; other tags are ignored.
        if (v.getTag() instanceof MessageItem) {
            fragment.presenter.showResendDialog((MessageItem) v.getTag());
        }
    }
}
