/*
 * Watches print jobs. When a job reports status 5, it queues the print-failed toast on the main
 * thread. Every status change, failed or not, is then passed on to the dispatcher's observers.
 */
package app.pay;

import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.util.ThreadUtil;

/**
 * 获取打印状态，打印失败给出提示
 */
class PrintStatusCallback implements PrintJob.JobObserver {
    final LoginCallback loginCallback;
    final PrintResultDispatcher printer;

    PrintStatusCallback(LoginCallback loginCallback, PrintResultDispatcher printer) {
        this.loginCallback = loginCallback;
        this.printer = printer;
    }

    @Override
    public void onStatusChanged(PrintJob job, int status) {
        if (job.getStatus() == 5) {
            ThreadUtil.runInMainThread(new PrintFailedToast(this));
        }
        printer.notifyObserver(job);
    }
}
