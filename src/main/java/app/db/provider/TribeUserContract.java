/*
 * Holds the content URI for tribe membership rows: the provider authority URI with the wwTribeUser
 * path appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class TribeUserContract implements UserTableMarker, TableColumns,TribeUserMarker {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI,
    		"wwTribeUser");
	
}
