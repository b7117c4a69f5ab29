package app.callback;

import com.alibaba.mobileim.channel.listener.f_2;

import app.conversation.remote.RemoteLoader;

public class CallbackDispatcher implements SendCallback {
    private RemoteLoader sender;

    @Override
    public void onBoolResult(boolean startLoad,f_2 listener) {
        if(sender != null) {
            sender.sync(startLoad,listener);
        }
    }

    @Override
    public void onResult(String userId,f_2 listener) {
        // Passes userId and listener unchanged to the loader.
        sender.loadRemote(userId,listener);
    }
}
