package app.message;

import java.util.List;

import com.alibaba.mobileim.channel.listener.TaskListener;


/**
 * Register with addListener and remove with removeListener, since both take
 * ConversationListener. The deprecated lookups take
 * an appKey and a long id.
 */
public interface ConversationManager {

    public void syncConversations(TaskListener listener);


    /**
     * 更新会话
     *
     * @param conversation 需要更新的会话
     */
    public void updateConversation(Conversation conversation);


    /**
     * 删除服务器会话
     *
     * @param conversation
     */
    public void deleteConversation(Conversation conversation);

    /**
     * 获取服务器会话
     *
     * @return 服务器会话
     */
    public List<Conversation> getConversations();


    /**
     * 获取所有的未读消息的数目
     *
     * @return 所有的未读消息的数目
     */
    public int getTotalUnread();

    /**
     * Gives access to the factory used to create and look up conversations.
     */
    public ConversationFactory getConversationFactory();

    /**
     * 添加监听
     *
     * @param sessionListener
     */
    public void addListener(ConversationListener sessionListener);

    /**
     * 删除监听
     * @param listener
     */
    public void removeListener(ConversationListener listener);

    /**
     * 置顶服务器会话
     *
     * @param conversationRemoteAdapter 服务器会话实体
     */
    public void pinConversation(Conversation conversationRemoteAdapter);


    /**
     * 通过会话账号获取服务器会话
     *
     * @param appKey
     * @return
     */
    @Deprecated
    public Conversation getConversationByUserIdLegacy(String appKey);

    /**
     * 通过会话Id查询会话
     *
     * @param conversationId 会话Id
     * @return
     */
    @Deprecated
    public Conversation getConversationByIdLegacy(long conversationId);

}
