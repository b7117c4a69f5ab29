/*
 * Click listener fixed to one message. Any click forwards to onResendClick on the adapter's
 * ChattingFragment, passing that fragment and the captured message and ignoring the clicked view.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import app.message.Message2;

class ResendClickListener implements View.OnClickListener {

    final ChatListAdapter chatListAdapter;
    final Message2 message;

    ResendClickListener(ChatListAdapter chatListAdapter, Message2 message){
        this.chatListAdapter = chatListAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        chatListAdapter.chattingFragment.onResendClick(chatListAdapter.chattingFragment, message);
    }
}
