package im.login;

import com.alibaba.mobileim.channel.exception.ChannelException;

public enum LoginState {

    /**
     * The codes skip 1, so valueOf(1) throws like any other unknown code.
     */
    idle(0), logining(2), success(3), fail(4), disconnect(5);

    private final int state;

    LoginState(int state) {
        this.state = state;
    }

    /**
     * Maps a stored code back to a state. An unknown code throws ChannelException rather than returning null.
     */
    public static LoginState valueOf(int state) {
        switch (state) {
            case 0:
                return idle;
            case 2:
                return logining;
            case 3:
                return success;
            case 4:
                return fail;
            case 5:
                return disconnect;
            default:
                throw new ChannelException("bad WxLoginState state:" + state);
        }
    }
}
