/*
 * Serializable pair of a public user id and group id, the key type taken by
 * ConversationFactory.createGroupConversation.
 */
package app.message;

import java.io.Serializable;

public class UserGroupKey implements Serializable {
    public String userId;
    public int groupId;

    public UserGroupKey(String userId,int groupId) {
        this.userId = userId;
        this.groupId = groupId;
    }
}
