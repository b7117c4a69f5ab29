/*
 * Maps the two account kinds to fixed ints and back. The int overload of valueOf accepts only
 * those codes.
 */
package im.core;

public enum AccountType {
    open(1), wx(2);

    private final int value;

    AccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverse of getValue, so valueOf(2) returns wx. Any other int, such as 0 or 3, throws
     * ChannelException instead of returning null.
     */
    public static AccountType valueOf(int value) {
        switch (value) {
            case 1:
                return open;
            case 2:
                return wx;
            default:
                throw new com.alibaba.mobileim.channel.exception.ChannelException("bad YWAccountType value:" + value);
        }
    }
}
