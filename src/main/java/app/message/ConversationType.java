/*
 * Conversation kinds, each with a fixed int value. unknow is -1 and the others are positive.
 */
package app.message;

/**
 * 会话类型
 */
public enum ConversationType {
    unknow(-1),
    P2P(1),
    Tribe(3),
    Custom(7),
    SHOP(16);

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
