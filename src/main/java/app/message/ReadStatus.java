/*
 * Read states with int values 0 for init and 2 for read. No state has the value 1.
 */
package app.message;

/**
 * 消息读取状态
 */
public enum ReadStatus {
    init(0),
    read(2);

    private final int value;

    ReadStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
