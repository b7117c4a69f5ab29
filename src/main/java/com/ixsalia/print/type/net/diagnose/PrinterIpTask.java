/*
 * Diagnostic step for a printer's IP address that runs two checks in order, first format validity
 * and then reachability, and stops at the first one that fails. Each check that passes appends its
 * own pass line, so a full pass logs two of them before markPassed.
 */
package com.ixsalia.print.type.net.diagnose;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.NetworkUtils;

public class PrinterIpTask extends DiagnoseTask {
    String ip;
    Context context;

    public PrinterIpTask(Context context, String ip) {
        super(context.getString(R.string.diagnose_net_printer_ip_title));
        this.ip = ip;
        this.context = context;
    }

    @Override
    public void run() {
        onStart();

        appendLine(context.getString(R.string.diagnose_net_printer_ip_1) + ip);
        // An invalid address returns early, so isReachable is never tried on a malformed string.
        if (!NetworkUtils.isValidIp(ip)) {
            appendLine(context.getString(R.string.diagnose_net_printer_ip_1_failed));
            markFailed();
            return;
        }
        appendLine(context.getString(R.string.diagnose_state_pass));

        appendLine(context.getString(R.string.diagnose_net_printer_ip_2));
        if (!NetworkUtils.isReachable(ip)) {
            appendLine(context.getString(R.string.diagnose_net_printer_ip_2_failed));
            markFailed();
            return;
        }
        appendLine(context.getString(R.string.diagnose_state_pass));
        markPassed();
    }
}
