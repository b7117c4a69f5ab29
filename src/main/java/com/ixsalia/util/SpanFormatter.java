package com.ixsalia.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a format string's %s / %1$s placeholders with the given words and styles each inserted
 * word with the matching Style, leaving the rest of the text plain.
 */
public class SpanFormatter {

    private static final Pattern PLACEHOLDER = Pattern.compile("%(?:(\\d+)\\$)?s");

    private SpanFormatter() {
    }

    /**
     * Arguments are taken by explicit index (%2$s) or in order (%s). An argument without a style
     * (styles shorter than args, or a null entry) is inserted unstyled. "%%" gives a literal "%".
     */
    public static CharSequence format(String format, String[] args, Style[] styles) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (format == null) {
            return out;
        }
        String text = format.replace("%%", "\u0000");
        Matcher matcher = PLACEHOLDER.matcher(text);
        int last = 0;
        int next = 0;
        while (matcher.find()) {
            out.append(text.substring(last, matcher.start()).replace('\u0000', '%'));
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            String arg = args != null && index >= 0 && index < args.length ? args[index] : "";
            if (arg == null) {
                arg = "";
            }
            int start = out.length();
            out.append(arg);
            if (styles != null && index >= 0 && index < styles.length && styles[index] != null) {
                styles[index].apply(out, start, out.length());
            }
            last = matcher.end();
        }
        out.append(text.substring(last).replace('\u0000', '%'));
        return out;
    }

    /**
     * A text style given as a colour string such as "#DF554A".
     */
    public static class Style {
        private final int color;

        private Style(int color) {
            this.color = color;
        }

        public static Style compile(String spec) {
            return new Style(Color.parseColor(spec.trim()));
        }

        void apply(SpannableStringBuilder text, int start, int end) {
            if (end > start) {
                text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
