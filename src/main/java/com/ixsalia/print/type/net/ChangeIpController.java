package com.ixsalia.print.type.net;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Sends the new address to the printer of the given brand at its old address (ChangeIpThread,
 * once Wi-Fi is up). The callback gets 0 when the job was printed, 3 when Wi-Fi never came up and
 * 4 when the job failed; it is called on a worker thread.
 */
class ChangeIpController {
    interface Callback {
        void onResult(int result);
    }

    final ConnectivityManager connectivity;
    final Brand brand;
    final String ip;
    final int port;
    final String newIp;
    final Callback callback;
    /**
     * Started after the first attempt when that attempt was made with retry; none by default.
     */
    Thread retryThread;

    ChangeIpController(Context context, Brand brand, String ip, int port, String newIp, Callback callback) {
        this.connectivity = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        this.brand = brand;
        this.ip = ip;
        this.port = port;
        this.newIp = newIp;
        this.callback = callback;
    }

    void start() {
        startThread(new ChangeIpThread(this, false));
    }

    void startThread(Thread thread) {
        if (thread != null) {
            thread.start();
        }
    }
}
