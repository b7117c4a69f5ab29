package com.alibaba.mobileim.kit.chat;

import android.view.View;

import app.message.Message2;

class MessageDetailClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    MessageDetailClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        // Only views tagged with a Message2 open the receive-again dialog; other tags are
        // ignored.
        if (v.getTag() instanceof Message2) {
            fragment.presenter.showReceiveAgainDialog((Message2) v.getTag());
        }
    }
}
