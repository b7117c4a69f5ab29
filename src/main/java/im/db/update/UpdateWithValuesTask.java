/*
 * A queued update applying a ContentValues given up front to contentUri with rowId appended,
 * through the ContentResolver when WXProvider.bn() is true and through DbUpdater's shared
 * WXProvider otherwise.
 */
package im.db.update;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.gingko.model.provider.WXProvider;

final class UpdateWithValuesTask implements Runnable {

    final Context context;
    final Uri contentUri;
    final String rowId;
    final ContentValues values;
    final String selection;
    final String[] selectionArgs;

    UpdateWithValuesTask(Context context, Uri contentUri, String rowId, ContentValues values,
                         String selection, String[] selectionArgs) {
        this.context = context;
        this.contentUri = contentUri;
        this.rowId = rowId;
        this.values = values;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        try {
            if (WXProvider.bn()) {
                context.getContentResolver().update(Uri.withAppendedPath(contentUri, rowId), values, selection, selectionArgs);
            } else {
                // Creates the shared provider on first use before it is dereferenced.
                DbUpdater.ensureProvider();
                DbUpdater.provider.update(Uri.withAppendedPath(contentUri, rowId), values, selection, selectionArgs);
            }
        } catch (Exception e) {
            // Under ChannelConfig.DEBUG the failure is rethrown as a RuntimeException on the
            // handler's thread; otherwise it is logged under the tag DataBaseUtils and the update
            // is dropped.
            if (DbUpdater.isDebug())
                throw new RuntimeException(e);
            else
                LogUtil.w("DataBaseUtils", e);
        }
    }
}
