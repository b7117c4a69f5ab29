/*
 * Shows the print-failed toast; PrintJobListener posts it to the main thread.
 */
package app.order.internal

import com.ixsalia.opentable.R
import com.ixsalia.util.ToastUtil

internal object PrintFailedNotifier : Runnable {
    override fun run() {
        ToastUtil.show(R.string.printer_notify_print_failed)
    }
}
