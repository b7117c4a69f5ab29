package app.message;

import java.util.List;

import com.alibaba.mobileim.channel.listener.f_2;

/**
 * loadMessages reports only through its listener. queryMessages also returns a list.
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
    public void loadMessages(int msgCount,f_2 listener);

    /**
     * 查询服务器消息
     *
     * @param count 消息个数
     * @return 返回服务器消息
     */
    public List<Message2> queryMessages(int count, f_2 listener);

    /**
     * 删除消息
     *
     * @param message 删除其中的消息
     */
    public void deleteMessage(Message2 message);

    /**
     * 删除所有的消息
     */
    public void deleteAllMessages(f_2 listener);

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
}
