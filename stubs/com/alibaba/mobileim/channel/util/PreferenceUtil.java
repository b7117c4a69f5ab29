package com.alibaba.mobileim.channel.util;

import android.content.SharedPreferences;

/**
 * Stand-in for the IM SDK channel's preference helper (not served by any registry): writes an
 * editor's changes in the background.
 */
public class PreferenceUtil {
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
