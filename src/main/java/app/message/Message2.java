package app.message;

import java.io.Serializable;

/**
 * Serializable, so fields added by subclasses must be serializable too.
 */
public abstract class Message2 implements Serializable {

    /**
     * 获取发送者id
     *
     * @return 发送者id
     */
    public abstract String getSenderId();

    public abstract String getSenderName();

    /**
     * 获取消息id
     *
     * @return 消息id
     */
    public abstract String getMsgId();

    /**
     * 获取会话id
     *
     * @return 会话id
     */
    public abstract String getMsgConversationId();

    /**
     * 获取消息状态（初始，已发送，已读等）
     *
     * @return 消息状态
     */
    public abstract MessageState getMessageState();

    /**
     * 获取消息体
     *
     * @return 消息体
     */
    public abstract MessageBody getMessageBody();

    /**
     * 获取消息时间
     *
     * @return 消息时间
     */
    public abstract long getTime();

    /**
     * 获取消息发送时间
     *
     * @return 消息发送时间
     */
    public abstract long getSendTime();

    /**
     * 获取子消息的类型
     *
     * @return 消息的类型
     */
    public abstract int getSubType();

}
