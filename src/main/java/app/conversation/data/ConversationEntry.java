/*
 * Contract for one stored conversation record: its message time, owner id, read timestamp, unread
 * state and pin flag.
 */
package app.conversation.data;

public interface ConversationEntry extends ConversationInfo {

    long getMessageTime();

    String getSelfIdOf();

    void setReadTimestamp(long readTimestamp);

    boolean hasUnread();

    int getUnreadCount();

    boolean isTop();
}
