package com.alibaba.mobileim.kit.chat;

import android.view.View;

import app.message.Message2;

class MessageActionClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    MessageActionClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Message2 open the resend dialog; other tags are ignored.
        if (v.getTag() instanceof Message2) {
            fragment.presenter.showResendDialog((Message2) v.getTag());
        }
    }
}
