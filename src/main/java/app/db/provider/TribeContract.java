/*
 * Holds the content URI for tribe rows: the provider authority URI with the wwTribe path appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class TribeContract implements TableColumns, TribeMarker {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI,
    		"wwTribe");
	
}
