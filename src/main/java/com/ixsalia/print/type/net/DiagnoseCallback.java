package com.ixsalia.print.type.net;

import com.ixsalia.print.a.DiagnoseTask;
import com.ixsalia.print.a.TaskInfo;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * The last task of the network printer diagnosis: once every step has run, it tells the user
 * whether the printer's address passed (the steps' details show why not).
 */
class DiagnoseCallback extends DiagnoseTask {
    final NetPrinterDiagnoseActivity activity;
    final DiagnoseTask addressTask;

    DiagnoseCallback(NetPrinterDiagnoseActivity activity, DiagnoseTask addressTask) {
        super(activity.getString(R.string.diagnose_net_printer_title));
        this.activity = activity;
        this.addressTask = addressTask;
    }

    @Override
    public void run() {
        TaskInfo address = addressTask.snapshot();
        final int message = address.state == 4 ? R.string.diagnose_state_pass : R.string.diagnose_state_failed;
        ThreadUtil.runInMainThread(() -> {
            if (!activity.isFinishing()) {
                ToastUtil.show(activity, activity.getString(R.string.diagnose_net_printer_title) + ": "
                        + activity.getString(message));
            }
        });
        markPassed();
    }
}
