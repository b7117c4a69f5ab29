/*
 * Diagnostic step that pings a host given by the caller and passes or fails on the result; the
 * title is "ping " followed by that host.
 */
package com.ixsalia.print.type.net.diagnose;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.NetworkUtils;

public class PingTask extends DiagnoseTask {
    Context context;
    String ip;

    public PingTask(Context context, String host) {
        super("ping " + host);
        this.context = context;
        this.ip = host;
    }

    @Override
    public void run() {
        onStart();

        appendLine("ping " + ip);
        // This is the same ping call as the gateway step, with 5 passed through, and its boolean
        // alone picks the branch.
        if (NetworkUtils.ping(ip, 5)) {
            appendLine(context.getString(R.string.diagnose_state_pass));
            markPassed();
        } else {
            appendLine(context.getString(R.string.diagnose_net_printer_ping_1_failed));
            markFailed();
        }
    }
}
