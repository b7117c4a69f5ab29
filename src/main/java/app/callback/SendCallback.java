/*
 * Callback with two results, a user id or a boolean, each carrying a TaskListener.
 */
package app.callback;

import com.alibaba.mobileim.channel.listener.TaskListener;

public interface SendCallback {

    public void onResult(String userId,TaskListener listener);


    public void onBoolResult(boolean startLoad,TaskListener listener);
}
