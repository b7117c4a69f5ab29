package com.alibaba.mobileim.channel.util;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the IM SDK channel's helpers (not served by any registry): the names under which
 * a URL's image is cached in memory and stored as a file, and the URL the channel's HTTP tasks open.
 */
public class ChannelUtil {
    /** The MD5 of the URL in hex; null for a null URL. */
    public static String toCacheKey(String url) {
        if (url == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file name of the URL's download, the same as its cache key. */
    public static String toFileName(String url) {
        return toCacheKey(url);
    }

    /** The URL an HTTP task of the channel opens: the one given, as there are no SDK parameters to add. */
    public static String buildUrl(String url) {
        return url;
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
