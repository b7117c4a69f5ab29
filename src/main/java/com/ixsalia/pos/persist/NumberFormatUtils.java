package com.ixsalia.pos.persist;

import java.text.DecimalFormatSymbols;

/**
 * Turns numbers formatted in the device's locale back into plain ASCII, so they can be parsed,
 * printed and sent to the server: "١٢٫٥" or "12,5" becomes "12.5", and a negative zero such as
 * "-0.00" loses its sign.
 */
public class NumberFormatUtils {

    private NumberFormatUtils() {
    }

    /**
     * A number string as DecimalFormat made it in the default locale, rewritten with ASCII digits,
     * '.' as the decimal point, '-' as the minus sign and no grouping separators.
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return null;
        }
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        char decimal = symbols.getDecimalSeparator();
        char grouping = symbols.getGroupingSeparator();
        char minus = symbols.getMinusSign();
        StringBuilder sb = new StringBuilder(number.length());
        for (int i = 0; i < number.length(); i++) {
            char c = number.charAt(i);
            if (Character.isDigit(c)) {
                sb.append((char) ('0' + Character.digit(c, 10)));
            } else if (c == decimal || (c == '.' && c != grouping)) {
                sb.append('.');
            } else if (c == minus || c == '-' || c == '\u2212') {
                sb.append('-');
            } else if (c == grouping || Character.isSpaceChar(c) || c == '\u200E' || c == '\u200F') {
                // grouping separators and direction marks are dropped
            } else {
                sb.append(c);
            }
        }
        String result = sb.toString();
        if (result.startsWith("-") && isZero(result.substring(1))) {
            result = result.substring(1);
        }
        return result;
    }

    /**
     * Text for display with every digit written as an ASCII digit; other characters stay.
     */
    public static String format(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
        }
        return sb.toString();
    }

    public static String formatDisplayText(String text) {
        return format(text);
    }

    private static boolean isZero(String digits) {
        boolean sawDigit = false;
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c == '.') {
                continue;
            }
            if (c != '0') {
                return false;
            }
            sawDigit = true;
        }
        return sawDigit;
    }
}
