/*
 * Content URI for the conversation table: the provider authority plus the "conversation" path.
 * DataEncryptHelper keys its encrypted conversation columns by this URI.
 */
package app.db.provider;

import android.net.Uri;

import com.alibaba.mobileim.gingko.model.provider.WXProvider;

/**
 * 会话表
 */
public final class ConversationContract implements ExtraMarker, TableColumns {
    public static final Uri CONTENT_URI =Uri.withAppendedPath(WXProvider.AUTHORITY_URI, "conversation");

}
