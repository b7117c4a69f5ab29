/*
 * Regex test over rendered LogEntry lines, with the pattern compiled on first use.
 */
package im.log;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogFilter {

    private String tag;
    private int level;
    private String regex;
    private Pattern pattern;

    public LogFilter(String regex) {
        this.regex = regex;
    }

    /**
     * A non-empty regex is used as given. Otherwise the pattern is the level, or any single digit,
     * followed by @ and the tag. With the defaults this class leaves in place, that is
     * "[0-9]{1}@".
     */
    private String buildPattern() {
        if (!TextUtils.isEmpty(regex)) {
            return regex;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (level > 0) {
            stringBuffer.append(level).append("@");
        } else {
            stringBuffer.append("[0-9]{1}").append("@");
        }
        if (!TextUtils.isEmpty(tag)) {
            stringBuffer.append(tag);
        }
        return stringBuffer.toString();
    }

    public boolean matches(String sequence) {
        // Compiled once and cached, so the pattern cannot change after the first match.
        if (pattern == null) {
            pattern = Pattern.compile(buildPattern());
        }

        Matcher matcher = pattern.matcher(sequence);
        // Uses find, not matches, so the pattern may hit anywhere in the line.
        return matcher.find();
    }
}
