/*
 * Formats bytes as uppercase two-digit hex pairs with no separators.
 */
package com.ixsalia.scales.util;

public class HexUtils {
    /** HEX数字字典 */
    private static final String[] HEX_DIGITS = new String[]{"0", "1", "2",
            "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 字节数组的前size个字节转换成十六进制字符串
     *
     * @return String 大写、无分隔，如: 616C6B
     */
    public static String toHex(byte[] data, int size) {
        StringBuffer sb = new StringBuffer();
        // Null data or a non-positive size gives an empty string; size must not exceed
        // data.length.
        if (null == data || size <= 0) {
            return sb.toString();
        }
        for (int i = 0; i < size; ++i) {
            sb.append(byteToHex(data[i]));
        }
        return sb.toString();
    }

    public static String byteToHex(byte b) {
        // Masking with 0xFF turns the signed byte into 0..255, e.g. -86 becomes 170, "aa", then
        // "AA"; 5 becomes "5", padded to "05".
        String hex = Integer.toHexString(b & 0xFF);
        if (hex.length() < 2) {
            hex = 0 + hex;
        }
        return hex.toUpperCase();
    }

}
