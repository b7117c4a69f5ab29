package com.alibaba.mobileim.gingko.model.provider;

import android.net.Uri;

/**
 * Stand-in for the IM SDK's content provider (not served by any registry): only the authority
 * that the kit's table contracts (app.db.provider.*Contract) append their table names to. No
 * provider answers it; the manifest declares none.
 */
public class WXProvider {
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.ixsalia.tableorder.wxprovider");
}
