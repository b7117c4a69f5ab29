package com.ixsalia.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入框的过滤器
 */
public class InputFilters {

    private InputFilters() {
    }

    /**
     * 只允许数字和一个小数点，整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位
     */
    public static InputFilter[] decimalFilters(int integerDigits, int decimalDigits) {
        return new InputFilter[]{new DecimalFilter(integerDigits, decimalDigits)};
    }

    public static InputFilter[] getDecimalFilters(int integerDigits, int decimalDigits) {
        return decimalFilters(integerDigits, decimalDigits);
    }

    public static InputFilter[] numberFilters(int integerDigits, int decimalDigits) {
        return decimalFilters(integerDigits, decimalDigits);
    }

    /**
     * 价格：两位小数
     */
    public static InputFilter[] priceFilters(int integerDigits) {
        return decimalFilters(integerDigits, 2);
    }

    /**
     * 金额：两位小数
     */
    public static InputFilter amountFilter(int integerDigits) {
        return new DecimalFilter(integerDigits, 2);
    }

    public static InputFilter[] createAmountFilters(int integerDigits) {
        return decimalFilters(integerDigits, 2);
    }

    /**
     * 最多 length 个字符
     */
    public static InputFilter[] maxLength(int length) {
        return new InputFilter[]{new InputFilter.LengthFilter(length)};
    }

    public static InputFilter[] maxLengthFilters(int length) {
        return maxLength(length);
    }

    public static InputFilter[] lengthFilter(int length) {
        return maxLength(length);
    }

    /**
     * 拒绝会让文本超出位数或不是数字的输入
     */
    private static class DecimalFilter implements InputFilter {
        private final int integerDigits;
        private final int decimalDigits;

        DecimalFilter(int integerDigits, int decimalDigits) {
            this.integerDigits = integerDigits;
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            if (result.isEmpty()) {
                return null;
            }
            int dot = result.indexOf('.');
            if (dot != result.lastIndexOf('.')) {
                return "";
            }
            if (dot >= 0 && decimalDigits <= 0) {
                return "";
            }
            for (int i = 0; i < result.length(); i++) {
                char c = result.charAt(i);
                if (c != '.' && (c < '0' || c > '9')) {
                    return "";
                }
            }
            int integerLength = dot >= 0 ? dot : result.length();
            int decimalLength = dot >= 0 ? result.length() - dot - 1 : 0;
            if (integerLength > integerDigits || decimalLength > decimalDigits) {
                return "";
            }
            return null;
        }
    }
}
