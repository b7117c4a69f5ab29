package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.protocol.InputState;
import com.alibaba.mobileim.channel.util.AccountIdUtil;

import app.account.AccountInfo;
import app.account.AccountInfoFactory;
import app.conversation.manager.ConversationManager;
import app.conversation.manager.MessageFetcher;
import app.message.Conversation;
import app.message.ConversationType;
import app.message.Message2;
import app.message.MessageBase;
import app.message.MessageFilter;
import app.message.MessageManager;
import app.message.MessageReceipt;
import app.message.MessageSyncCallback;
import app.message.ReceiptHandler;
import app.message.SenderExtra;

/**
 * Stand-in for the IM SDK's conversation (not served by any registry). Its messages are kept in
 * one list, oldest first; a message sent through its receipt handler is delivered by adding it to
 * that list, which the chat screen shows. Results reach their listeners later on the main thread,
 * as a server's answers would.
 */
public class LocalConversation extends Conversation implements MessageFetcher {
    private final String id;
    private final ConversationType type;
    final List<Message2> messages = new ArrayList<Message2>();
    int unreadCount;
    boolean pinned;
    private long lastModified;
    private final MessageManager messageManager = new Messages();
    private final ReceiptHandler receiptHandler = new Receipts();
    private InputState inputState;
    private final Handler handler = new Handler(Looper.getMainLooper());

    LocalConversation(String id, ConversationType type) {
        this.id = id;
        this.type = type;
    }

    private void succeed(final TaskListener listener, final Object... result) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    @Override
    public String getConversationId() {
        return id;
    }

    @Override
    public ConversationType getConversationType() {
        return type;
    }

    @Override
    public String getTitle() {
        return id;
    }

    @Override
    public synchronized Message2 getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Override
    public boolean isPinned() {
        return pinned;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public long getLastModifiedTime() {
        return lastModified;
    }

    /** The other side of the chat: the account whose short id the conversation id ends with. */
    @Override
    public MessageBase getExtra() {
        final AccountInfo sender = AccountInfoFactory.create(AccountIdUtil.getShortId(id), null);
        return new SenderExtra() {
            @Override
            public AccountInfo getSender() {
                return sender;
            }
        };
    }

    /** Keeps what this side is composing; there is no other device to tell. */
    @Override
    public void fetchMessages(InputState state) {
        inputState = state;
    }

    @Override
    public MessageManager getMessageManager() {
        return messageManager;
    }

    @Override
    public MessageReceipt getReceiptHandler() {
        return receiptHandler;
    }

    private class Messages implements MessageManager {
        private final List<MessageFilter> listeners = new ArrayList<MessageFilter>();
        private final List<ConversationManager> callbacks = new ArrayList<ConversationManager>();

        @Override
        public void addMessage(Message2 message) {
            synchronized (LocalConversation.this) {
                messages.add(message);
                lastModified = System.currentTimeMillis();
            }
        }

        /** All messages are in memory, so a load finds nothing more than the list holds. */
        @Override
        public void fetchMoreMessages(int msgCount, TaskListener listener) {
            succeed(listener);
        }

        /** Returns the conversation's own list, which later messages are added to. */
        @Override
        public List<Message2> fetchMessages(int count, TaskListener listener) {
            succeed(listener);
            return messages;
        }

        @Override
        public void deleteMessage(Message2 message) {
            synchronized (LocalConversation.this) {
                messages.remove(message);
            }
        }

        @Override
        public void deleteAllMessages(TaskListener listener) {
            clearMessages();
            succeed(listener);
        }

        @Override
        public void clearMessages() {
            synchronized (LocalConversation.this) {
                messages.clear();
            }
        }

        @Override
        public void addMessageListener(MessageFilter listener) {
            listeners.add(listener);
        }

        @Override
        public void removeMessageListener(MessageFilter listener) {
            listeners.remove(listener);
        }

        @Override
        public void addConversationCallback(ConversationManager callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeConversationCallback(ConversationManager callback) {
            callbacks.remove(callback);
        }
    }

    private class Receipts extends ReceiptHandler {
        private final List<MessageSyncCallback> handlers = new ArrayList<MessageSyncCallback>();

        /** Delivers the message into this conversation and reports it sent. */
        @Override
        public void notifyReceipt(Message2 message, long timeout, TaskListener listener) {
            messageManager.addMessage(message);
            succeed(listener, message);
        }

        @Override
        public void addHandler(MessageSyncCallback handler) {
            handlers.add(handler);
        }

        @Override
        public void removeHandler(MessageSyncCallback handler) {
            handlers.remove(handler);
        }
    }
}
