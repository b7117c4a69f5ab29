/*
 * Diagnostic step that reads the gateway address from NetworkUtils, logs it, and passes or fails
 * according to a ping of that address.
 */
package com.ixsalia.print.type.net.diagnose;

import android.content.Context;

import com.ixsalia.infrastructure.R;
import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.util.NetworkUtils;

public class GatewayTask extends DiagnoseTask {
    Context context;

    public GatewayTask(Context context) {
        super(context.getString(R.string.diagnose_net_printer_gateway_title));
        this.context = context;
    }

    @Override
    public void run() {
        onStart();

        String gateway = NetworkUtils.getGatewayIp(context);
        appendLine(context.getString(R.string.diagnose_net_printer_gateway_1) + gateway);
        // The gateway is logged before the ping, so the address that was tried stays visible even
        // when the ping fails; the 5 is passed to ping unchanged.
        if (NetworkUtils.ping(gateway, 5)) {
            appendLine(context.getString(R.string.diagnose_state_pass));
            markPassed();
        } else {
            appendLine(context.getString(R.string.diagnose_net_printer_gateway_1_failed));
            markFailed();
        }
    }
}
