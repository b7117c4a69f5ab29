package com.ixsalia.print.model.type.usb.sysfs;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads small text files such as sysfs attributes and parses integers from them, turning failures
 * into empty strings or 0 rather than exceptions.
 */
public class SysfsUtils {
    public static int parseIntOrDefault(String str, int defaultValue, int base) {
        try {
            // A null or empty string also throws NumberFormatException, so "1f" in base 16 gives
            // 31, while null or "zz" gives the default.
            return Integer.parseInt(str, base);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public static String readFileAt(String path) {
        if (TextUtils.isEmpty(path))
            return "";

        return SysfsUtils.readFileContent(new File(path));
    }

    public static String readFileContent(File file) {
        if (file == null)
            return "";
        if (!file.exists())
            return "";
        if (file.isDirectory())
            return "";

        StringBuffer sb = new StringBuffer(1000);

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));

            // Content is read in 1024-char chunks and trimmed, so a file holding 81 plus a newline
            // returns "81".
            char[] buf = new char[1024];
            int count;
            while ((count = reader.read(buf)) != -1) {
                sb.append(String.valueOf(buf, 0, count));
                buf = new char[1024];
            }

            reader.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return "";
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }

        return sb.toString().trim();
    }

    public static int parseInt(String str, int base) {
        // Because the default is 0, callers cannot tell a real 0 from a failed parse.
        return SysfsUtils.parseIntOrDefault(str, 0, base);
    }

    public static int parseInt(String str) {
        return SysfsUtils.parseIntOrDefault(str, 0, 10);
    }
}
