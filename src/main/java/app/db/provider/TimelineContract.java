/*
 * Holds the content URI for timeline rows: the provider authority URI with the cloudMsgTimeLine
 * path appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class TimelineContract implements TimelineMarker, TableColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI,
    		"cloudMsgTimeLine");
	
}
