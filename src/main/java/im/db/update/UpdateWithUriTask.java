/*
 * A queued update that asks its ContentValuesSource for values at run time and applies them to
 * contentUri with rowId appended, through the context's ContentResolver when WXProvider.bn() is
 * true and through DbUpdater's shared WXProvider otherwise.
 */
package im.db.update;

import android.content.Context;
import android.net.Uri;

import com.alibaba.mobileim.channel.util.LogUtil;
import com.alibaba.mobileim.gingko.model.provider.WXProvider;

final class UpdateWithUriTask implements Runnable {

    final Context context;
    final Uri contentUri;
    final String rowId;
    final ContentValuesSource valuesSource;
    final String selection;
    final String[] selectionArgs;

    UpdateWithUriTask(Context context, Uri contentUri, String rowId, ContentValuesSource source,
                      String selection, String[] selectionArgs) {
        this.context = context;
        this.contentUri = contentUri;
        this.rowId = rowId;
        this.valuesSource = source;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    public void run() {
        try {
            if (WXProvider.bn()) {
                // withAppendedPath adds rowId as one more path segment, so a URI ending in /msgs
                // with rowId "7" ends in /msgs/7; selection and selectionArgs narrow the update
                // further.
                context.getContentResolver().update(Uri.withAppendedPath(contentUri, rowId),
                        valuesSource.toContentValues(), selection, selectionArgs);
            } else {
                // Creates the shared provider on first use, since DbUpdater.provider may still be
                // null here.
                DbUpdater.ensureProvider();
                DbUpdater.provider.update(Uri.withAppendedPath(contentUri, rowId), valuesSource.toContentValues(), selection,
                        selectionArgs);
            }
        } catch (Exception e) {
            // A failure is rethrown as a RuntimeException when ChannelConfig.DEBUG is set, and is otherwise
            // only logged.
            if (DbUpdater.isDebug())
                throw new RuntimeException(e);
            else
                LogUtil.w("DataBaseUtils", e);
        }
    }
}
