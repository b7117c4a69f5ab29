/*
 * Click listener fixed to one message. A click calls onMessageClick on the adapter's
 * ChattingFragment, passing that fragment and the captured message and ignoring which view was
 * clicked.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import app.message.Message2;

class MessageClickHandler implements View.OnClickListener {

    final ChatListAdapter chatListAdapter;
    final Message2 message;

    MessageClickHandler(ChatListAdapter chatListAdapter, Message2 message){
        this.chatListAdapter = chatListAdapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        chatListAdapter.chattingFragment.onMessageClick(chatListAdapter.chattingFragment, message);
    }
}
