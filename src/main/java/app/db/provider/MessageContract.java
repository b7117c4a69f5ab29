/*
 * Holds the content URI for message rows: the provider authority URI with the message path
 * appended.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

public final class MessageContract implements ReceivableMarker, SendableMarker,
		DisplayMarker, ExtensibleMarker, TableColumns {

    public static final Uri CONTENT_URI = Uri.withAppendedPath(WXProvider.AUTHORITY_URI,
    		"message");
	
}
