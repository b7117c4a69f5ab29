package com.ixsalia.print.type.net;

import com.ixsalia.print.diagnose.DiagnoseTask;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * The last task of the network printer diagnosis: once every step has run, it tells the user
 * whether the printer's own steps (its address and its port) passed; the steps' details show why
 * not.
 */
class DiagnoseCallback extends DiagnoseTask {
    final NetPrinterDiagnoseActivity activity;
    final DiagnoseTask[] printerTasks;

    DiagnoseCallback(NetPrinterDiagnoseActivity activity, DiagnoseTask... printerTasks) {
        super(activity.getString(R.string.diagnose_net_printer_title));
        this.activity = activity;
        this.printerTasks = printerTasks;
    }

    @Override
    public void run() {
        boolean passed = true;
        for (DiagnoseTask task : printerTasks) {
            passed &= task.snapshot().state == 4;
        }
        final int message = passed ? R.string.diagnose_state_pass : R.string.diagnose_state_failed;
        ThreadUtil.runInMainThread(() -> {
            if (!activity.isFinishing()) {
                ToastUtil.show(activity, activity.getString(R.string.diagnose_net_printer_title) + ": "
                        + activity.getString(message));
            }
        });
        markPassed();
    }
}
