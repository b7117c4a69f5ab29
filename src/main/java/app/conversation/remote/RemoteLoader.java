/*
 * Contract for remote conversation loading: a sync pass and a remote load filtered by service,
 * both reporting to a TaskListener.
 */
package app.conversation.remote;

import com.alibaba.mobileim.channel.listener.TaskListener;

public interface RemoteLoader {

    void sync(boolean sync, TaskListener listener);

    public void loadRemote(String includeService, TaskListener listener);
}
