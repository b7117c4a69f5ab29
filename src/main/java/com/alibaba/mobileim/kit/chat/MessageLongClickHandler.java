/*
 * Long-click listener fixed to one message. It calls onMessageLongClick on the adapter's
 * ChattingFragment and always returns true, so the long press counts as consumed and no ordinary
 * click follows.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import app.message.Message2;

class MessageLongClickHandler implements View.OnLongClickListener {

    final ChatListAdapter chatListAdapter;
    final Message2 message;

    MessageLongClickHandler(ChatListAdapter chatListAdapter, Message2 message){
        this.chatListAdapter = chatListAdapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        chatListAdapter.chattingFragment.onMessageLongClick(chatListAdapter.chattingFragment, message);
        return true;
    }
}
