/*
 * Tracks whether the channel service is bound by writing ImGlobals.sConnected. On connect it wakes
 * every thread waiting on the shared ImGlobals instance.
 */
package im.core;

import com.alibaba.mobileim.channel.listener.ServiceConnectionCallback;
import com.alibaba.mobileim.channel.ChannelConfig;

class ServiceConnectionListener implements ServiceConnectionCallback {

    final ImGlobals owner;

    ServiceConnectionListener(ImGlobals owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceDisconnected(int code) {
        if (ChannelConfig.DEBUG) {
            com.alibaba.mobileim.channel.util.LogUtil.d("YWChannel", "onServiceDisConnected");
        }
        // No notify on disconnect; waiters see the flag only on their next check.
        ImGlobals.sConnected = false;
    }

    @Override
    public void onServiceConnected() {
        if (ChannelConfig.DEBUG) {
            com.alibaba.mobileim.channel.util.LogUtil.d("YWChannel", "onServiceConnected");
        }
        ImGlobals.sConnected = true;
        // notifyAll needs the monitor held, otherwise it throws IllegalMonitorStateException.
        synchronized (ImGlobals.sInstance) {
            ImGlobals.sInstance.notifyAll();
        }
    }
}
