package com.alibaba.mobileim.channel;

import com.alibaba.mobileim.channel.listener.TaskListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.PushListener;
import app.conversation.data.ConversationEntry;
import app.conversation.data.ConversationStore;
import app.conversation.manager.ConversationService;
import app.message.Conversation;
import app.message.ConversationListener;
import app.message.ConversationType;

/**
 * Stand-in for the IM SDK's conversation service and account store (not served by any registry). Conversations and
 * their messages are kept in this process, under their keys, in the order they were created; no
 * server of the maker's is asked.
 */
public class LocalConversationService implements ConversationService, ConversationStore {
    private final Map<String, LocalConversation> conversations = new LinkedHashMap<String, LocalConversation>();
    private final List<ConversationListener> listeners = new ArrayList<ConversationListener>();
    private final List<PushListener> pushListeners = new ArrayList<PushListener>();

    @Override
    public synchronized Conversation findConversationByKey(String key) {
        return conversations.get(key);
    }

    @Override
    public void loadConversations(int count, boolean top, boolean load, TaskListener listener) {
        List<Conversation> all = getAllConversations();
        listener.onSuccess(all.subList(0, Math.min(count, all.size())));
    }

    /** Returns the conversation kept under the key, made first if there is none. */
    @Override
    public synchronized Conversation createConversation(String key, int type) {
        LocalConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new LocalConversation(key, typeOf(type));
            conversations.put(key, conversation);
        }
        return conversation;
    }

    private static ConversationType typeOf(int value) {
        for (ConversationType type : ConversationType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return ConversationType.unknow;
    }

    @Override
    public synchronized List<Conversation> getAllConversations() {
        return new ArrayList<Conversation>(conversations.values());
    }

    @Override
    public void markRead(Conversation conversation) {
        ((LocalConversation) conversation).unreadCount = 0;
    }

    @Override
    public synchronized void deleteConversation(Conversation conversation) {
        conversations.remove(conversation.getConversationId());
    }

    @Override
    public synchronized void addPushListener(PushListener pushListener) {
        pushListeners.add(pushListener);
    }

    @Override
    public synchronized void removeConversationListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public synchronized void addConversationListener(ConversationListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized int getAllUnreadCount() {
        int count = 0;
        for (LocalConversation conversation : conversations.values()) {
            count += conversation.unreadCount;
        }
        return count;
    }

    @Override
    public void loadAll(TaskListener listener) {
        listener.onSuccess(getAllConversations());
    }

    @Override
    public void setTop(Conversation conversation, boolean top, TaskListener callback) {
        ((LocalConversation) conversation).pinned = top;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** No account profiles are kept on this device: none is found. */
    @Override
    public ConversationEntry getAccountInfo(String key) {
        return null;
    }

    /** No account profiles are kept on this device: the query finds none. */
    @Override
    public void queryUsers(List<String> userIds, TaskListener onComplete) {
        onComplete.onSuccess(new ArrayList<ConversationEntry>());
    }
}
