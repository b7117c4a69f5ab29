/*
 * Static front for logging. Each call drops a null tag or message, writes the record to the
 * MemoryLogSink delegate, then forwards it to the listener if one is set. debug and info pass
 * Android's Log.DEBUG and Log.INFO as the level, and dumpLogs returns the sink's buffered text.
 */
package im.log;

import android.util.Log;

public class LogFacade {

    private static LogSink delegate = new MemoryLogSink();
    private static LogListener listener;

    public static void write(int level, String tag, String message) {
        if (message == null || tag == null) {
            return;
        }

        delegate.write(level, tag, message);

        if (listener != null) {
            listener.onLog(level, tag, message);
        }
    }

    public static void debug(String tag, String message) {
        if (message == null || tag == null) {
            return;
        }

        delegate.debug(tag, message);

        if (listener != null) {
            listener.onLog(Log.DEBUG, tag, message);
        }
    }

    public static void info(String tag, String message) {
        if (message == null || tag == null) {
            return;
        }

        delegate.info(tag, message);

        if (listener != null) {
            listener.onLog(Log.INFO, tag, message);
        }
    }

    public static String dumpLogs() {
        return delegate.dumpLogs();
    }

    public interface LogListener {
        void onLog(int level, String tag, String message);
    }

}
