/*
 * One log record whose createTime is taken at construction; toString renders it as the date, a
 * space, level@tag, three spaces and the message.
 */
package im.log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogEntry {
    private int level;
    private String tag;
    private String message;
    public long createTime = System.currentTimeMillis();
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS");

    public LogEntry(int level, String tag, String message) {
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public String toString() {
        String date = dateFormat.format(new Date(createTime));
        StringBuffer sb = new StringBuffer();
        // Example: level 4, tag "net" and message "ok" give "<date> 4@net   ok". LogFilter
        // patterns are matched against this form.
        sb.append(date).append(" ").append(level).append("@").append(tag).append("   ").append(message);
        return sb.toString();
    }
}
