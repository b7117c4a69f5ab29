package im.login;

import android.app.Activity;

import com.alibaba.mobileim.channel.listener.f_2;

public interface LoginHandler {

    /**
     * Needs an Activity and reports the outcome through listener.
     */
    void login(Activity activity, f_2 listener);
}
