/*
 * Hides long digit runs in text that TopicAdapter displays: while the whole text matches eleven
 * consecutive digits, it is truncated and stars appended, so anything after a masked run is
 * dropped.
 */
package com.ixsalia.version.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneMasker {
    // Cuts the text at the start of the last run of 11 digits and appends 11 stars,
    // repeating while the text still contains such a run.
    protected static String maskPhoneNumbers(String content) {
        boolean isContainsTelephone;
        Pattern p2 = Pattern.compile(".*[0-9]{11}.*");
        Matcher m2 = p2.matcher(content);
        // Because . skips line terminators, text containing a newline never matches and is
        // returned unchanged.
        isContainsTelephone = m2.matches();
        while (isContainsTelephone) {
            int continuousCount;
            {
                continuousCount = 0;
                int firstDigit = 0;
                for (int i = 0; i < content.length(); ++i) {
                    char c = content.charAt(i);
                    if (Character.isDigit(c)) {
                        ++continuousCount;
                        if (continuousCount == 11) {
                            firstDigit = i - 10;
                        }
                    } else {
                        continuousCount = 0;
                    }
                }
                // Example: "a1234567890123b" reaches a count of 11 at index 11, so firstDigit is 1
                // and the result is "a***********"; the stars hold no digits, so the next check
                // fails.
                content = content.subSequence(0, firstDigit) + "***********";
            }
            p2 = Pattern.compile(".*[0-9]{11}.*");
            m2 = p2.matcher(content);
            isContainsTelephone = m2.matches();
        }
        return content;
    }
}
