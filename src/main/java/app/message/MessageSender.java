package app.message;

import com.alibaba.mobileim.channel.listener.TaskListener;

/**
 * There are two overloads. The second takes no Message2 and has reserved as its first argument.
 */
public abstract class MessageSender {

    /**
     * 发送文本消息
     *
     * @param message  消息
     * @param textMsg  文本
     * @param reserved 扩展字段
     * @param listener 异步回调
     */
    public abstract void sendMessage(Message2 message, String textMsg,
            String reserved, TaskListener listener);

    /**
     * 发送消息
     *
     * @param reserved 扩展字段
     * @param listener 异步回调
     */
    public abstract void sendMessage(String reserved, String textMsg, String imagePreUrl, TaskListener listener);

}
