package app.message;

import app.account.AccountInfo;

/**
 * Conversations can be looked up by numeric id or user id, or created from account info or a
 * UserGroupKey.
 */
public abstract class ConversationFactory {

    /**
     * 获取会话
     *
     * @param conversationId 会话Id
     * @return 会话
     */
    public abstract Conversation createTribeConversation(long conversationId);

    /**
     * 获取会话
     *
     * @param userId 用户id
     * @return 会话
     */
    public abstract Conversation createConversation(String userId);

    /**
     * 创建一个会话
     * @param account
     */
    public abstract Conversation createAccountConversation(AccountInfo account);

    /**
     * Builds the conversation from a userId plus groupId pair.
     */
    public abstract Conversation createGroupConversation(UserGroupKey key);
}
