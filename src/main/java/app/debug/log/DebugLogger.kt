package app.debug.log

import android.content.Context
import android.widget.Toast
import app.crypto.DesCipher
import com.ixsalia.basic.LQKVersion
import com.ixsalia.ordertool.OrderToolHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer

class DebugLogger {
    companion object {
        var counter = 0
        var timer: Timer? = null
        var clientLogName = "client.txt"
        var backLogName = "back.txt"
        /**
         * File names carry month, day and time down to the second, with no year.
         */
        val fileTimeFormat = SimpleDateFormat("MM-dd-HH-mm-ss", Locale.CHINA)
        val logTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        /** The current time in logTimeFormat, formatted under its lock: SimpleDateFormat is not safe across threads. */
        fun logTime(): String = synchronized(logTimeFormat) { logTimeFormat.format(Date()) }

        fun log(msg: String) {
            val message = logTime() + "\n" + msg
            FileLogger.write(message, backLogName)
        }

        /**
         * A test ticket (method -1000) that came back from the host POS: kept in the back log, beside
         * the client log of the tickets sent (printCounterTicket).
         */
        fun handleLogRequest(data: String) {
            log(DesCipher.decode(data))
        }

        fun startTestLog(context: Context) {
            // Does nothing unless the project check passes; stopTestLog uses the same guard.
            if (LQKVersion.isProjectEnabled().not()) return
            clientLogName =
                "test_client_" + fileTimeFormat.format(Date()) + ".txt"
            backLogName =
                "test_client_back_" + fileTimeFormat.format(Date()) + ".txt"
            Toast.makeText(context, "测试开启", Toast.LENGTH_LONG).show()
            val message = "#Start " + logTime()
            FileLogger.write(message, clientLogName)
            // Reset before scheduling so the first ticket printed is #NO.1.
            counter = 0
            timer?.cancel()
            timer = Timer()
            // Prints a numbered test ticket every second
            timer?.schedule(LogTimerTask(context), 0, 1000)
        }

        fun stopTestLog(context: Context) {
            if (LQKVersion.isProjectEnabled().not()) return
            Toast.makeText(context, "测试关闭", Toast.LENGTH_LONG).show()
            // Cancelling stops further ticks; with the field cleared, a second stop only shows the
            // toast.
            timer?.cancel()
            timer = null
        }

        fun printCounterTicket(context: Context) {
            // Pre-increment, so tickets count 1, 2, 3 through the run.
            ++counter
            val message = "#NO.$counter " + logTime()
            OrderToolHelper.send(OrderToolHelper.build(context, -1000, message, 2))
            FileLogger.write(message, clientLogName)
        }
    }
}
