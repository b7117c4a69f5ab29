package im.core;

import com.alibaba.mobileim.channel.listener.e_2;
import com.alibaba.mobileim.channel.q;

/**
 * Mirrors the channel service binding state into ImGlobals.sConnected.
 */
class ServiceConnectionListener implements e_2 {

    final ImGlobals owner;

    ServiceConnectionListener(ImGlobals owner) {
        this.owner = owner;
    }

    @Override
    public void la(int code) {
        if (q.DEBUG) {
            com.alibaba.mobileim.channel.util.LogUtil.d("YWChannel", "onServiceDisConnected");
        }
        ImGlobals.sConnected = false;
    }

    @Override
    public void onServiceConnected() {
        if (q.DEBUG) {
            com.alibaba.mobileim.channel.util.LogUtil.d("YWChannel", "onServiceConnected");
        }
        // The flag is set before notifyAll, so a thread waiting on ImGlobals.sInstance sees
        // sConnected as true when it wakes.
        ImGlobals.sConnected = true;
        synchronized (ImGlobals.sInstance) {
            ImGlobals.sInstance.notifyAll();
        }
    }
}
