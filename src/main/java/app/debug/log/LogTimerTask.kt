/*
 * Scheduled by DebugLogger's timer; each run prints one numbered test ticket.
 */
package app.debug.log

import android.content.Context
import java.util.TimerTask

class LogTimerTask(private val context: Context) : TimerTask() {
    override fun run() {
        DebugLogger.printCounterTicket(context)
    }
}
