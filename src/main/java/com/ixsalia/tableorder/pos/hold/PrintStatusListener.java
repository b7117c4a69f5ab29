/*
 * Watches a print job for the hold dialog. Once the job has finished with status 5, a toast asking
 * to check the printer connection is posted to the main thread, with its string taken from the
 * dialog's context; other cases are ignored.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class PrintStatusListener implements PrintJob.JobObserver {
    private final HoldOrderDialog dialog;

    PrintStatusListener(HoldOrderDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 打印任务状态监听，任务结束且状态码为5时在主线程提示用户
     */
    @Override
    public void onStatusChanged(PrintJob job, int varStatus) {
        //如果执行完毕
        if (job.isFinished()) {
            //状态码为5时切换到UI线程提示用户
            if (job.getStatus() == 5) {
                ThreadUtil.runInMainThread(()->ToastUtil.show(dialog.getContext().getString(R.string.check_printer_connect_status)));
            }
        }
    }
}
