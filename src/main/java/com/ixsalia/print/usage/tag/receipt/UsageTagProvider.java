/*
 * Gives the whole process one shared access point to the usage tag settings, which getUsageTag
 * reads through PrintSettingsFacade.
 */
package com.ixsalia.print.usage.tag.receipt;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;

public class UsageTagProvider implements PrintSettingsProvider {
    private static UsageTagProvider sInstance;
    private Context mContext;
    private PrintManager printManager;
    private PrintDeviceManager printerCache;

    private UsageTagProvider(Context context) {
        this.mContext = context;
        this.printManager = PrintManager.INSTANCE;
        printerCache = PrintDeviceManager.getInstance(mContext);
    }

    public static UsageTagProvider getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than the caller's, so the shared instance holds
            // no shorter-lived context. Later calls ignore their argument and return this first
            // instance.
            sInstance = new UsageTagProvider(context.getApplicationContext());
        }
        return sInstance;
    }

    public PrintTagSettings getUsageTag() {
        // Builds a new facade on every call instead of caching the settings, so each call returns
        // what the facade reports at that moment.
        return PrintSettingsFacade.create(mContext).getTagSettings();
    }
}
