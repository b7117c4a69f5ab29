package app.callback;

import com.alibaba.mobileim.channel.listener.f_2;

/**
 * Both results are passed on with the listener that should receive the outcome.
 */
public interface SendCallback {

    public void onResult(String userId,f_2 listener);


    public void onBoolResult(boolean startLoad,f_2 listener);
}
