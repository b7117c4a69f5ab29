/*
 * Diagnostic step that asks NetworkUtils whether the device reports a network connection, then
 * logs a pass line or a failure line and marks the result to match.
 */
package com.ixsalia.print.type.net.diagnose;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.NetworkUtils;

public class NetworkConnectivityTask extends DiagnoseTask {
    Context context;

    public NetworkConnectivityTask(Context context) {
        super(context.getString(R.string.diagnose_net_printer_connectivity_title));
        this.context = context;
    }

    @Override
    public void run() {
        onStart();

        appendLine(context.getString(R.string.diagnose_net_printer_connectivity_1));
        // No address is involved here; the outcome comes solely from isConnected on the stored
        // context, and false ends the step with markFailed.
        if (NetworkUtils.isConnected(context)) {
            appendLine(context.getString(R.string.diagnose_state_pass));
            markPassed();
        } else {
            appendLine(context.getString(R.string.diagnose_net_printer_connectivity_1_failed));
            markFailed();
        }
    }
}
