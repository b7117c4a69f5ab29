/*
 * Queues database updates onto a shared Handler so they run later on its thread. Each task targets
 * contentUri plus rowId, going through the ContentResolver when WXProvider.bn() is true and
 * otherwise through one WXProvider that ensureProvider creates on demand.
 */
package im.db.update;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.alibaba.mobileim.channel.ChannelConfig;
import com.alibaba.mobileim.gingko.model.provider.WXProvider;

/**
 * Posts database updates to a shared handler.
 */
public class DbUpdater {

    /**
     * Set by ensureProvider and used directly by both update tasks.
     */
    static WXProvider provider;

    private DbUpdater() {

    }

    private static Handler getHandler() {
        return com.alibaba.mobileim.channel.util.c_2.getInstance();
    }

    static boolean isDebug() {
        return ChannelConfig.DEBUG;
    }

    static void ensureProvider() {
        if (WXProvider.bn())
            return;
        if (provider != null) {
            return;
        }
        synchronized (DbUpdater.class) {
            provider = new WXProvider();
            provider.an();
        }
    }

    public static void update(Context context, Uri contentUri, String rowId, String selection,
                              String[] selectionArgs, ContentValuesSource source) {
        // The source is turned into values only when the task runs, so edits made to it before
        // then are saved.
        getHandler().post(new UpdateWithUriTask(context, contentUri, rowId, source, selection, selectionArgs));
    }

    public static void update(Context context, Uri contentUri, String rowId, String selection,
                              String[] selectionArgs, ContentValues values) {
        // The task keeps this same ContentValues object, so changes made before it runs are
        // included.
        getHandler().post(new UpdateWithValuesTask(context, contentUri, rowId, values, selection, selectionArgs));
    }

}
