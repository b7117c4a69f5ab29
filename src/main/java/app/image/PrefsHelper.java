/*
 * Reads and writes int, long and boolean values in one private SharedPreferences file named
 * ywPrefsTools. getPrefs opens that file on the first call and caches it in a static field, so
 * later calls don't use their Context to open it. Each writer opens an editor, stores one key and
 * hands the editor to PreferenceUtil.apply. When a key is absent, readers return the caller's
 * default, or false and 0 in the fixed-default variants.
 */
package app.image;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import com.alibaba.mobileim.channel.util.PreferenceUtil;

public class PrefsHelper {

    private final static HashMap<String, SharedPreferences> prefsCache = new HashMap<String, SharedPreferences>();
    private static SharedPreferences prefs = null;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs != null) {
            return prefs;
        }
        prefs = context.getSharedPreferences("ywPrefsTools", Context.MODE_PRIVATE);

        return prefs;
    }

    public static void putLong(Context context, String key, long value) {
        final SharedPreferences prefs = getPrefs(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        // Changes stay in the editor and are not saved until PreferenceUtil.apply is called with it.
        PreferenceUtil.apply(editor);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        final SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        final SharedPreferences prefs = getPrefs(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        PreferenceUtil.apply(editor);
    }

    public static boolean getFlag(Context context, String key) {
        final SharedPreferences prefs = getPrefs(context);
        // A missing key reads as false, the same as a stored false.
        return prefs.getBoolean(key, false);
    }

    public static int getIntDefault(Context context, String key) {
        // Delegates with 0 as the default, so a missing key and a stored 0 look the same.
        return getInt2(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        final SharedPreferences prefs = getPrefs(context);
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        PreferenceUtil.apply(editor);
    }

    public static int getInt2(Context context, String key, int defValue) {
        final SharedPreferences prefs = getPrefs(context);
        return prefs.getInt(key, defValue);
    }
}
