package com.alibaba.mobileim.internal.conversation.manager;

import com.alibaba.mobileim.channel.listener.TaskListener;

import app.message.Message2;
import app.message.MessageSender;

/**
 * Stand-in for the IM SDK's account notifier (not served by any registry). Its messages go to the
 * maker's IM server, which is not had here, so each send fails as with no connection (code -4).
 */
public class ConversationNotifier extends MessageSender {
    @Override
    public void sendMessage(Message2 message, String textMsg, String reserved, TaskListener listener) {
        if (listener != null) {
            listener.onError(-4, "no IM server");
        }
    }

    @Override
    public void sendMessage(String reserved, String textMsg, String imagePreUrl, TaskListener listener) {
        if (listener != null) {
            listener.onError(-4, "no IM server");
        }
    }
}
