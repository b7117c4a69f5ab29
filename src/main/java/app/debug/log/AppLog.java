package app.debug.log;

import android.util.Log;

/**
 * The LAN link's debug log: each entry goes to the Android log while debug is on (ClientStarter
 * turns it on when the LAN client starts).
 */
public class AppLog {
    public static boolean debug = false;

    private AppLog() {
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
