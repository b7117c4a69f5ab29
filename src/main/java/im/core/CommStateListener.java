/*
 * Receives channel communication-state callbacks and copies them into the process-wide
 * NetworkState cache held by ImGlobals, where getStatsCache reads them. Network type changes are
 * also logged.
 */
package im.core;

import com.alibaba.mobileim.channel.listener.CommStateCallback;

class CommStateListener implements CommStateCallback {

    final ImGlobals owner;


    CommStateListener(ImGlobals owner) {
        this.owner = owner;
    }

    @Override
    public void onModeChanged(int mode) {
        ImGlobals.sStatsCache.setMode(mode);
    }

    @Override
    public void onNetworkTypeChanged(com.alibaba.mobileim.channel.protocol.NetworkType state) {
        // The cache is static, so every ImGlobals instance sees this update.
        ImGlobals.sStatsCache.setNetworkType(state);
        com.alibaba.mobileim.channel.util.LogUtil.i("YWChannel", "commu state change" + state.getValue());
    }
}
