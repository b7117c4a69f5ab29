package com.ixsalia.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Numeric shortcut keys of a product name, typed on a phone keypad (abc=2 ... wxyz=9): the
 * primary keys spell the first letter of each character's pinyin, the secondary keys the whole
 * pinyin. Latin letters count as their own spelling, digits are kept, other characters are
 * skipped. "宫保鸡丁" gives primary "4253" (gbjd) and secondary "4664226543464" (gongbaojiding).
 * A character with several readings uses its first one.
 */
public class ShortcutKeyGenerator {

    private static final String KEYPAD = "22233344455566677778889999";

    private static volatile ShortcutKeyGenerator instance;

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private ShortcutKeyGenerator() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static ShortcutKeyGenerator getInstance() {
        if (instance == null) {
            synchronized (ShortcutKeyGenerator.class) {
                if (instance == null) {
                    instance = new ShortcutKeyGenerator();
                }
            }
        }
        return instance;
    }

    /**
     * The keys of name; a null name gives empty keys.
     */
    public synchronized ShortcutKeys generate(String name) {
        StringBuilder primary = new StringBuilder();
        StringBuilder secondary = new StringBuilder();
        if (name != null) {
            for (int i = 0; i < name.length(); i++) {
                String spelling = spell(name.charAt(i));
                if (spelling.isEmpty()) {
                    continue;
                }
                primary.append(toKeys(spelling.substring(0, 1)));
                secondary.append(toKeys(spelling));
            }
        }
        return new ShortcutKeys(primary.toString(), secondary.toString());
    }

    /**
     * Lower-case letters (or the digit) that c is typed as; empty when it has none.
     */
    private String spell(char c) {
        if (c >= '0' && c <= '9') {
            return String.valueOf(c);
        }
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toLowerCase(c));
        }
        try {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (readings != null && readings.length > 0 && readings[0] != null) {
                return readings[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String toKeys(String spelling) {
        StringBuilder keys = new StringBuilder(spelling.length());
        for (int i = 0; i < spelling.length(); i++) {
            char c = spelling.charAt(i);
            if (c >= 'a' && c <= 'z') {
                keys.append(KEYPAD.charAt(c - 'a'));
            } else if (c >= '0' && c <= '9') {
                keys.append(c);
            }
        }
        return keys.toString();
    }

    /**
     * The two key strings of one name.
     */
    public static class ShortcutKeys {
        public final String primaryKeys;
        public final String secondaryKeys;

        public ShortcutKeys(String primaryKeys, String secondaryKeys) {
            this.primaryKeys = primaryKeys;
            this.secondaryKeys = secondaryKeys;
        }
    }
}
