package com.ixsalia.version;

import android.content.Context;

import com.ixsalia.basic.RootApplication;

/**
 * Number of the hot patch applied on top of the installed version; "0" when none has been
 * applied. Kept in the "patch" preferences under "patchNo".
 */
public class PatchVersion {

    private static final String PREFERENCES = "patch";
    private static final String KEY_PATCH_NO = "patchNo";

    public static String getPatchNo() {
        return RootApplication.getApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_PATCH_NO, "0");
    }
}
