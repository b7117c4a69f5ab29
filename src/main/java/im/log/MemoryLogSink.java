/*
 * In-memory LogSink backed by a RingBuffer of capacity 5000. Every write, debug or info call adds
 * one LogEntry. The dump methods render the stored entries one per line, optionally filtered by a
 * regex.
 */
package im.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MemoryLogSink implements LogSink {

    private RingBuffer<LogEntry> entries = new RingBuffer<LogEntry>(5000);

    public String dumpMatching(String pattern) {
        return dumpFiltered(new LogFilter(pattern));
    }

    public String dumpFiltered(LogFilter filter) {
        StringBuffer stringBuffer = new StringBuffer();
        List<String> logs = new ArrayList<String>();
        // Sized to the ring capacity; any null slots in the result are skipped below.
        LogEntry[] logEntries = new LogEntry[5000];
        logEntries = entries.toArray(logEntries);
        for (LogEntry entry : logEntries) {
            if (entry != null && filter.matches(entry.toString())) {
                logs.add(entry.toString());
            }
        }
        for (String line : logs) {
            // Each line ends in a newline; with no matching entries the result is an empty string.
            stringBuffer.append(line).append("\n");
        }
        return stringBuffer.toString();
    }

    @Override
    public void write(int level, String tag, String message) {
        append(level, tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        append(Log.DEBUG, tag, message);
    }

    @Override
    public void info(String tag, String message) {
        append(Log.INFO, tag, message);
    }

    @Override
    public String dumpLogs() {
        // ".*" matches every rendered line, so this dumps all stored entries.
        return dumpMatching(".*");
    }

    private void append(int level, String tag, String message) {
        LogEntry logEntry = new LogEntry(level, tag, message);
        entries.offer(logEntry);
    }

}
