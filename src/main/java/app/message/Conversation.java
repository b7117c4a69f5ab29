package app.message;

/**
 * 会话抽象类
 */
public abstract class Conversation {

    /**
     * The id is a String here, while ConversationFactory.createTribeConversation takes a long.
     */
    public abstract String getConversationId();

    public abstract ConversationType getConversationType();


    public abstract String getTitle();
    /**
     * 获取最新消息
     *
     * @return 聊天消息
     */
    public abstract Message2 getLastMessage();

    /**
     * Pinning is set through ConversationManager.pinConversation.
     */
    public abstract boolean isPinned();

    /**
     * 获取未读消息个数
     *
     * @return 未读消息个数
     */
    public abstract int getUnreadCount();

    /**
     * 获取最近一个消息的时间
     *
     * @return 消息的时间
     */
    @Deprecated
    public abstract long getLastModifiedTime();

    /**
     * SenderExtra and AttachmentExtra both extend MessageBase, so check the type before casting.
     */
    public abstract MessageBase getExtra();

    public abstract MessageManager getMessageManager();

    public abstract MessageReceipt getReceiptHandler();

}
