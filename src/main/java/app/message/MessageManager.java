package app.message;

import java.util.List;

import com.alibaba.mobileim.channel.listener.TaskListener;

import app.conversation.manager.ConversationManager;

/**
 * fetchMoreMessages reports only through its listener. fetchMessages also returns a list.
 */
public interface MessageManager {

    /**
     * 添加消息
     *
     * @param message 消息
     */
    public void addMessage(Message2 message);

    /**
     * 加载消息
     *
     * @param msgCount 消息条数
     */
    public void fetchMoreMessages(int msgCount,TaskListener listener);

    /**
     * 查询服务器消息
     *
     * @param count 消息个数
     * @return 返回服务器消息
     */
    public List<Message2> fetchMessages(int count, TaskListener listener);

    /**
     * 删除消息
     *
     * @param message 删除其中的消息
     */
    public void deleteMessage(Message2 message);

    /**
     * 删除所有的消息
     */
    public void deleteAllMessages(TaskListener listener);

    /**
     * 清除所有消息
     */
    public void clearMessages();

    /**
     * 添加消息监听
     *
     * @param listener 消息监听
     */
    public void addMessageListener(MessageFilter listener);

    /**
     * 删除消息监听
     *
     * @param listener 消息监听
     */
    public void removeMessageListener(MessageFilter listener);

    /**
     * Adds a callback for the conversation's own events; a tribe chat adds one.
     */
    public void addConversationCallback(ConversationManager callback);

    /**
     * Removes a callback added by addConversationCallback.
     */
    public void removeConversationCallback(ConversationManager callback);
}
