package com.ixsalia.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.ixsalia.infrastructure.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Iterator;

/**
 * 字符串工具：空值判断、容错的数字解析、拼接、脱敏与高亮
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * null、空白或字符串 "null" 都算空
     */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * 两个都为 null 时相等
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /**
     * 解析失败时为 0
     */
    public static int parseInt(String s) {
        if (isNull(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return (int) parseDouble(s);
        }
    }

    /**
     * 解析失败时为 0
     */
    public static long parseLong(String s) {
        if (isNull(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return (long) parseDouble(s);
        }
    }

    /**
     * 解析失败时为 0
     */
    public static double parseDouble(String s) {
        if (isNull(s)) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * "true"（不分大小写）或 "1" 为真
     */
    public static boolean parseBoolean(String s) {
        if (s == null) {
            return false;
        }
        String v = s.trim();
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /**
     * 服务器返回的 result 字段是否为 TRUE
     */
    public static boolean isTrue(String s) {
        return parseBoolean(s);
    }

    public static boolean isTrueValue(String s) {
        return parseBoolean(s);
    }

    /**
     * null 为空串；数字去掉多余的小数零
     */
    public static String getString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                return String.valueOf(d);
            }
            return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
        }
        return String.valueOf(value);
    }

    public static String join(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            Iterator<?> it = items.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(separator);
                }
            }
        }
        return sb.toString();
    }

    public static String join(String separator, long[] items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    /**
     * 版本号格式化：纯数字的版本码逐位以点分隔（"251" 为 "2.5.1"），其余原样返回
     */
    public static String formatVersion(String version) {
        if (isNull(version)) {
            return "";
        }
        String v = version.trim();
        if (!TextUtils.isDigitsOnly(v)) {
            return v;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(v.charAt(i));
        }
        return sb.toString();
    }

    public static String normalizeVersion(String version) {
        return formatVersion(version);
    }

    /**
     * 保留首尾，中间以 mask 代替，例如 13812345678 为 138****5678
     */
    public static String mask(String s, String mask) {
        if (s == null) {
            return "";
        }
        int n = s.length();
        if (n <= 2) {
            return s.isEmpty() ? s : mask;
        }
        int head = Math.min(3, n / 3);
        int tail = Math.min(4, n / 3);
        if (head == 0) head = 1;
        if (tail == 0) tail = 1;
        return s.substring(0, head) + mask + s.substring(n - tail);
    }

    /**
     * 每个字符都以 mask 代替
     */
    public static String maskAllChars(String s, String mask) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            sb.append(mask);
        }
        return sb.toString();
    }

    /**
     * 手机号按 3-4-4 分组显示；长度不是 length 时原样返回
     */
    public static String formatPhone(String phone, int length) {
        if (phone == null) {
            return "";
        }
        String p = phone.trim();
        if (p.length() != length || length < 8 || !TextUtils.isDigitsOnly(p)) {
            return p;
        }
        return p.substring(0, 3) + " " + p.substring(3, 7) + " " + p.substring(7);
    }

    /**
     * 金额保留两位小数的文本
     */
    public static String toAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额超过 max 时以千为单位显示，例如 12345 为 12.35K
     */
    public static String formatAmount(String amount, int max, Context context) {
        double value = parseDouble(amount);
        if (Math.abs(value) <= max) {
            return amount;
        }
        String thousands = BigDecimal.valueOf(value / 1000d).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        return context.getString(R.string.util_amount_thousands, thousands);
    }

    /**
     * 把 text 中的 part 以指定字号（dp）和颜色突出显示
     */
    public static SpannableString highlight(String text, String part, int textSize, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (text == null || part == null || part.isEmpty()) {
            return span;
        }
        int start = text.indexOf(part);
        if (start < 0) {
            return span;
        }
        int end = start + part.length();
        span.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString highlightText(String text, String part, int textSize, int color) {
        return highlight(text, part, textSize, color);
    }

    public static SpannableString buildHighlightSpan(String text, String part, int textSize, int color) {
        return highlight(text, part, textSize, color);
    }
}
