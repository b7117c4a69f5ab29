package app.conversation.remote;

import com.alibaba.mobileim.channel.listener.f_2;

public interface RemoteLoader {

    void sync(boolean sync, f_2 listener);

    public void loadRemote(String includeService, f_2 listener);
}
