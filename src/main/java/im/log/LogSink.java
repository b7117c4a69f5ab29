/*
 * Destination for log records that can also return its contents as text.
 */
package im.log;

public interface LogSink {

    void write(int level, String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    String dumpLogs();
}
