/*
 * Watches print jobs and, when a job has finished with status 5, shows the print-failed toast on
 * the main thread.
 */
package app.order.internal

import com.ixsalia.print.model.PrintJob
import com.ixsalia.print.util.ThreadUtil

internal object PrintJobListener : PrintJob.JobObserver {
    override fun onStatusChanged(printJob: PrintJob, status: Int) {
        if (printJob.isFinished && (printJob.status == 5))
            ThreadUtil.runInMainThread(PrintFailedNotifier)
    }
}
