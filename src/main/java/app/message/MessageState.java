/*
 * Message lifecycle states with int values 0 through 4, from init to readed.
 */
package app.message;

public enum MessageState {
    init(0),
    sending(1),
    sended(2),
    received(3),
    readed(4);

    private final int value;

    MessageState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
