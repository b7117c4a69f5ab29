/*
 * Storage and sync contract that the manager delegates to. It finds, creates, lists, marks read,
 * deletes and pins conversations, tracks listeners and the unread total, and loads conversations
 * with results reported to a TaskListener. PresenterResultCallback chains its two loads:
 * loadConversations first, then loadAll.
 */
package app.conversation.manager;

import com.alibaba.mobileim.channel.listener.TaskListener;
import app.PushListener;
import app.message.Conversation;
import app.message.ConversationListener;

import java.util.List;

/**
 * 会话服务接口
 */
public interface ConversationService {

    Conversation findConversationByKey(String key);

    public void loadConversations(int remote, boolean top, boolean load, final TaskListener listener);

    /**
     * The second argument receives ConversationType.getValue() for any type, not only P2P.
     */
    Conversation createConversation(String key, int p2p);

    List<Conversation> getAllConversations();

    void markRead(Conversation conversation);

    void deleteConversation(Conversation conversation);

    void addPushListener(PushListener pushListener);

    void removeConversationListener(ConversationListener listener);

    void addConversationListener(ConversationListener listener);

    int getAllUnreadCount();

    void loadAll(TaskListener taskListener);

    void setTop(Conversation conversation, boolean b, TaskListener callback);
}
