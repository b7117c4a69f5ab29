/*
 * Content URI for the position table: the provider authority with the "position" path appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class PositionContract implements TableColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI, "position");
}
