/*
 * Named command kinds, each tied to a fixed int code from 0 to 4 and read through getCode.
 */
package app.env;

public enum CommandType {
    LOG_WEBLCOME(0),
    LOGIN(1),
    MSGSEND(2),
    MSGRECV(3),
    ROAMING(4);

    private final int code;

    CommandType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
