/*
 * Forwards SendCallback events to a RemoteLoader: a boolean result triggers sync and a user id
 * result triggers loadRemote, each passing on the caller's listener.
 */
package app.callback;

import com.alibaba.mobileim.channel.listener.TaskListener;

import app.conversation.remote.RemoteLoader;

public class CallbackDispatcher implements SendCallback {
    private RemoteLoader sender;

    @Override
    public void onBoolResult(boolean startLoad,TaskListener listener) {
        if(sender != null) {
            sender.sync(startLoad,listener);
        }
    }

    @Override
    public void onResult(String userId,TaskListener listener) {
        sender.loadRemote(userId,listener);
    }
}
