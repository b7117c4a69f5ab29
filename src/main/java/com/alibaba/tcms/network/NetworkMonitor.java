/*
 * Tracks the device's connection kind and tells registered listeners when it changes. The single
 * eager instance must first get a Context through init, which looks up ConnectivityManager,
 * registers a receiver for connectivity-change broadcasts and records the starting kind in
 * lastType. On each broadcast, detectCommuType stores its result in currentType, then
 * notifyListeners compares it with lastType. Only when they differ does it call the listeners and
 * advance lastType. recycle undoes the registration.
 */
package com.alibaba.tcms.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppContext;
import com.alibaba.tcms.util.Logger;
import com.alibaba.tcms.logupload.AppInfoManager;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * 通信连接监测类
 *
 */
public class NetworkMonitor {

    private static final String TAG = "d";

    /**
     * The kind last reported to listeners, or found by init; notifyListeners compares against it
     * to suppress repeated reports.
     */
    private CommuType lastType;
    /**
     * The kind found by the most recent broadcast; it stays COMMU_NULL until the first broadcast
     * arrives.
     */
    private CommuType currentType;
    private ConnectivityReceiver receiver;
    /**
     * A Vector, so single adds and gets are synchronized while notifyListeners walks the list by
     * index.
     */
    private List<CommuTypeListener> listeners;

    private Context context;
    private ConnectivityManager connectivityManager;

    /**
     * Both kinds start as COMMU_NULL, so before init nothing reads as connected.
     */
    private NetworkMonitor() {
        receiver = new ConnectivityReceiver();
        listeners = new Vector<CommuTypeListener>();
        lastType = currentType = CommuType.COMMU_NULL;
    }

    private static NetworkMonitor instance = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return instance;
    }

    /**
     * connectivityManager must be set before detectCommuType runs, because without it detection
     * returns COMMU_NULL. The context is kept so recycle can unregister the receiver later.
     */
    public void init(Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        IntentFilter intentFilter = new IntentFilter(
                "android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(receiver, intentFilter);

        this.context = context;
        lastType = detectCommuType();
    }

    /**
     * Does nothing unless init has stored a context.
     */
    public void recycle() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            listeners.clear();
            receiver = null;
        }
    }

    /**
     * Maps the active network to a kind. Wi-Fi gives COMMU_WIFI. Mobile compares the lowercased
     * extra info with each constant's type string and falls back to COMMU_NET when the text is
     * empty or unmatched. A missing manager, no active network, a lookup exception, a state other
     * than connecting or connected, or any other network type gives COMMU_NULL. For example, extra
     * info "CMNET" becomes "cmnet" and yields COMMU_CMNET.
     */
    private CommuType detectCommuType() {
        CommuType searchCommuType = CommuType.COMMU_NULL;

        if (connectivityManager == null) {
            return searchCommuType;
        } else {
            NetworkInfo info = null;

            // An exception here is logged, and info stays null, so it is treated like having no
            // active network.
            try {
                info = connectivityManager.getActiveNetworkInfo();
            } catch (Exception ex) {
                Logger.logThrowable(TAG, ex);
            }

            // A network that is still connecting already counts, so listeners can hear of a kind
            // before traffic flows.
            if ((info != null)
                    && ((info.getState() == NetworkInfo.State.CONNECTING) || (info
                    .getState() == NetworkInfo.State.CONNECTED))) {
                int op_type = info.getType();

                if (op_type == ConnectivityManager.TYPE_WIFI) {
                    searchCommuType = CommuType.COMMU_WIFI;
                } else if (op_type == ConnectivityManager.TYPE_MOBILE) {
                    String extra_info = info.getExtraInfo();
                    // Empty or missing extra info cannot be matched, so it is reported as the
                    // generic COMMU_NET.
                    if (extra_info != null && !"".equals(extra_info)) {
                        extra_info = extra_info.toLowerCase(Locale.getDefault());
                        Logger.debug(TAG, "extraInfo = " + extra_info);
                        if (extra_info.equals(CommuType.COMMU_CMWAP.getType())) {
                            searchCommuType = CommuType.COMMU_CMWAP;
                        } else if (extra_info.equals(CommuType.COMMU_UNIWAP.getType())) {
                            searchCommuType = CommuType.COMMU_UNIWAP;
                        } else if (extra_info.equals(CommuType.COMMU_CTWAP.getType())) {
                            searchCommuType = CommuType.COMMU_CTWAP;
                        } else if (extra_info.equals(CommuType.COMMU_3GWAP.getType())) {
                            searchCommuType = CommuType.COMMU_3GWAP;
                        } else if (extra_info.equals(CommuType.COMMU_NET.getType())) {
                            searchCommuType = CommuType.COMMU_NET;
                        } else if (extra_info.equals(CommuType.COMMU_3GNET.getType())) {
                            searchCommuType = CommuType.COMMU_3GNET;
                        } else if (extra_info.equals(CommuType.COMMU_CMNET.getType())) {
                            searchCommuType = CommuType.COMMU_CMNET;
                        } else if (extra_info.equals(CommuType.COMMU_UNINET.getType())) {
                            searchCommuType = CommuType.COMMU_UNINET;
                        } else {
                            searchCommuType = CommuType.COMMU_NET;
                        }
                    } else {
                        searchCommuType = CommuType.COMMU_NET;
                    }
                }
            } else {
                searchCommuType = CommuType.COMMU_NULL;
            }
        }
        Logger.debug(TAG, "searchCommuType = " + currentType);
        return searchCommuType;
    }

    // 通信模式监听器
    private class ConnectivityReceiver extends BroadcastReceiver {
        /**
         * Runs detection on each connectivity broadcast, then notifies listeners and passes the
         * new kind's numeric code to AppContext.setLogLevel.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                currentType = detectCommuType();
                notifyListeners();
                // Runs on every connectivity broadcast, even when the kind is unchanged and no
                // listener was called.
                AppContext.setLogLevel(currentType.getTypeCode());
            }
        }
    }

    public CommuType getLastType() {
        return lastType;
    }

    /**
     * Callbacks fire only when currentType differs from lastType; afterwards lastType catches up
     * and AppInfoManager receives the new kind. A repeated broadcast with the same kind therefore
     * does nothing beyond the debug log. Null entries in the list are skipped.
     */
    public void notifyListeners() {
        Logger.debug(TAG,
                "last commu Type:" + lastType.getType() + "---current commu Type:"
                        + currentType.getType());
        if (listeners == null) {
            return;
        }

        if (lastType != currentType) {
            for (int i = 0; i < listeners.size(); i++) {
                CommuTypeListener listener = listeners.get(i);
                if (listener != null) {
                    listener.onCommuTypeChanged(currentType);
                }
            }
            // Advanced only after every listener has returned. If a listener throws, lastType
            // keeps its old value, and the next broadcast notifies again.
            lastType = currentType;
            AppInfoManager.getInstance().setDeviceType(currentType);
        }
    }

    /**
     * Listeners are not de-duplicated: one added twice is called twice per change.
     */
    public void addListener(CommuTypeListener listener) {
        listeners.add(listener);
    }
}
