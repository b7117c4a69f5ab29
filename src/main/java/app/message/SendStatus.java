/*
 * Send outcomes with int values 0 for init, 1 for success and 2 for fail.
 */
package app.message;

/**
 * 消息发送状态
 */
public enum SendStatus {
    init(0),
    success(1),
    fail(2);

    private final int value;

    SendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
