package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

/**
 * Keeps an activity's display settings after a configuration change (rotation, locale, font
 * scale).
 */
public class ConfigurationHelper {

    private ConfigurationHelper() {
    }

    /**
     * A new configuration brings back the system font scale, so the fixed text density is applied
     * again, and the money symbol is read again for a possibly new locale.
     */
    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        ToastUtil.applyDensity(activity);
        RootApplication.clearMoneySymbolCache();
    }
}
