package com.ixsalia.print.usage.kitchen.data;

import android.content.Context;

import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;

public final class KitchenSettingsModel
        implements PrintSettingsProvider {
    private static KitchenSettingsModel sInstance;

    private Context mContext;

    private PrintManager printManager;
    private PrintDeviceManager printerRepository;

    private KitchenSettingsModel(Context context) {
        mContext = context;
        printManager = PrintManager.INSTANCE;
        printerRepository = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * Lazily creates one shared instance. It stores the application context rather than the
     * caller's, so the singleton does not hold on to an activity. Contexts passed in later calls
     * are ignored.
     */
    public static KitchenSettingsModel getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KitchenSettingsModel.class) {
                if (sInstance == null)
                    sInstance = new KitchenSettingsModel(context.getApplicationContext());
            }
        }
        return sInstance;
    }

    public KitchenSettings loadSettings() {
        // Asks the settings facade on every call; nothing is cached here.
        return PrintSettingsFacade.create(mContext).getKitchenSettings();
    }
}
