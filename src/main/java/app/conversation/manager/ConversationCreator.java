/*
 * Builds conversation keys from user ids, tribe ids, account info and user-group keys. It hands
 * each key and its type to ConversationManagerImpl.createConversation, which does the creation
 * through the presenter's service. A P2P key is an account prefix followed by the user id, and a
 * tribe key is "tribe" followed by the numeric id. A group conversation is a P2P conversation
 * keyed by a fixed literal prefix plus the user key. It first sends an HTTP request when the
 * manager's groupIdMap holds no group id, or a different one, for that pair of users;
 * GroupIdCallback writes the id back only on success.
 */
package app.conversation.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.mobileim.channel.ChannelHttpHelper;
import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.channel.util.LogUtil;

import app.account.AccountInfo;
import app.account.AccountInfoImpl;
import app.image.AccountPrefixCache;
import app.message.Conversation;
import app.message.ConversationFactory;
import app.message.ConversationType;
import app.message.UserGroupKey;

import java.net.URLEncoder;

/**
 * 创建会话
 */

class ConversationCreator extends ConversationFactory {
    /**
     * Owning manager: its presenter supplies the prefix and self id, and its groupIdMap is shared
     * with GroupIdCallback.
     */
    final ConversationManagerImpl manager;

    ConversationCreator(ConversationManagerImpl manager) {
        this.manager = manager;
    }

    /**
     * Throws only when ChannelConfig.DEBUG is true; otherwise the check does nothing.
     */
    private void checkLoggedIn() {
        if (manager.presenter == null && ChannelConfig.DEBUG) {
            throw new IllegalStateException("创建会话必须先调用登录");
        }
    }

    @Override
    public Conversation createConversation(String userId) {
        checkLoggedIn();
        // Needs a presenter, which is set at login; prefix "ab" and user id "42" give key "ab42".
        return manager.createConversation(manager.presenter.getPrefix() + userId, ConversationType.P2P);
    }

    @Override
    public Conversation createTribeConversation(long id) {
        checkLoggedIn();
        // Needs no presenter: id 1001 gives "tribe1001", the same key that
        // getConversationByIdLegacy looks up.
        return manager.createConversation("tribe" + id, ConversationType.Tribe);
    }

    @Override
    public Conversation createAccountConversation(AccountInfo accountInfo) {
        checkLoggedIn();
        // Only AccountInfoImpl carries its own prefix or app key; any other AccountInfo falls
        // through to the logged-in account's prefix at the end.
        if (accountInfo instanceof AccountInfoImpl) {
            AccountInfoImpl accountInfoImpl = (AccountInfoImpl) accountInfo;
            if (!TextUtils.isEmpty(accountInfoImpl.getPrefix())) {
                return manager.createConversation(accountInfoImpl.getPrefix() + accountInfoImpl.getUserId(), ConversationType.P2P);
            } else {
                // With no prefix stored on the account, the prefix is looked up from its app key.
                String prefix = AccountPrefixCache.getPrefix(accountInfoImpl.getAppKey());
                if (!TextUtils.isEmpty(prefix)) {
                    Conversation ret = manager.createConversation(prefix + accountInfoImpl.getUserId(), ConversationType.P2P);
                    // Stored on the account after creation, so later calls for it take the direct
                    // branch above.
                    accountInfoImpl.setPrefix(prefix);
                    return ret;
                } else {
                    LogUtil.e(ConversationManagerImpl.TAG,
                            "appKey错误，请仔细检查appKey");
                    // An app key with no known prefix yields null instead of a conversation.
                    return null;
                }
            }
        }
        // Any other AccountInfo is keyed with the logged-in account's prefix, as in
        // createConversation(String).
        return manager.createConversation(manager.presenter.getPrefix() + accountInfo.getUserId(), ConversationType.P2P);
    }

    @Override
    public Conversation createGroupConversation(UserGroupKey userGroupKey) {
        int groupId = userGroupKey.groupId;
        String userKey = userGroupKey.userId;

        // An empty user key returns null before any request or login check.
        if (TextUtils.isEmpty(userKey)) {
            Log.e("YWConversationManagerImpl", "eServiceSetting userId is empty!");
            return null;
        }
        // A group id of zero or below skips the group request and only creates the conversation.
        if (groupId > 0) {
            // The cache key joins the own id and the user key, so each pair of users keeps its own
            // last group id.
            String key = manager.presenter.getSelfId() + "---" + userKey;
            Integer previousGroup = manager.groupIdMap.get(key);
            // A request goes out when no group id is recorded or the recorded one differs; a
            // matching id sends nothing.
            if (previousGroup == null || (previousGroup != null && previousGroup.intValue() != groupId)) {//如果groupId不一致，说明分组改变了
                // Both ids are URL-encoded, and the target id gets a fixed literal prefix before
                // encoding.
                StringBuilder sb = new StringBuilder(ChannelHttpHelper.getQueryBaseUrl()).append("fromId=").append(URLEncoder.encode(manager.presenter.getSelfId()))
                        .append("&toId=").append(URLEncoder.encode("cntaobao" + userKey))
                        .append("&groupId=").append(groupId);
                // Fire and forget: the conversation is returned without waiting, and the callback
                // records groupId only when the request succeeds.
                ChannelHttpHelper.getInstance().fetchAsync(sb.toString(), null, new GroupIdCallback(this, key, groupId));
            }
        }
        checkLoggedIn();
        // The conversation itself is an ordinary P2P one keyed by a fixed literal prefix plus the
        // user key.
        return manager.createConversation("cnhhupan" + userKey, ConversationType.P2P);
    }
}
