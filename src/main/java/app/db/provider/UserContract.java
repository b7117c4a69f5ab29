/*
 * Holds the content URI for user rows: the provider authority URI with the user path appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class UserContract implements UserTableMarker, ProfileMarker,
		IdentityMarker, TableColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI,
    		"user");
	
}
