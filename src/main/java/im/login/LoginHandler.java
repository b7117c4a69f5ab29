/*
 * Contract for starting a login from an Activity, with the outcome reported through a
 * TaskListener.
 */
package im.login;

import android.app.Activity;

import com.alibaba.mobileim.channel.listener.TaskListener;

public interface LoginHandler {

    void login(Activity activity, TaskListener listener);
}
