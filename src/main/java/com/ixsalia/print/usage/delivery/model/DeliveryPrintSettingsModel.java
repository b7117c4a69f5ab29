/*
 * Process-wide singleton that loads and saves delivery print settings through PrintSettingsFacade
 * and lists printers from PrintDeviceManager. It keeps the application context, and all callers
 * share a single instance.
 */
package com.ixsalia.print.usage.delivery.model;

import android.content.Context;

import com.ixsalia.models.ShopModel;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;

import java.util.List;

public class DeliveryPrintSettingsModel implements PrintSettingsProvider {

    /**
     * volatile so the double-checked locking in getInstance() publishes a fully built instance to
     * other threads.
     */
    private static volatile DeliveryPrintSettingsModel sInstance;
    private Context context;
    private PrintManager printManager;
    private PrintDeviceManager printerRepository;

    private DeliveryPrintSettingsModel(Context context) {
        this.context = context;
        printManager = PrintManager.INSTANCE;
        printerRepository = PrintDeviceManager.getInstance(context);
    }

    public static DeliveryPrintSettingsModel getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DeliveryPrintSettingsModel.class) {
                if (sInstance == null) {
                    // Stores the application context rather than the caller's context, so the
                    // long-lived singleton does not hold on to an activity.
                    sInstance = new DeliveryPrintSettingsModel(
                            context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Any PrintSettingsBase that is not DeliveryPrintSettings is silently ignored.
     */
    public void saveSettings(PrintSettingsBase settings) {
        if (settings instanceof DeliveryPrintSettings) {
            PrintSettingsFacade.create(context).saveDeliverySettings(
                    (DeliveryPrintSettings) settings);
        }
    }

    public DeliveryPrintSettings loadSettings() {

        DeliveryPrintSettings settings =
                PrintSettingsFacade.create(context).getDeliverySettings();
        // Fills a missing title with the shop name on every load. The filled-in title is not
        // written back to storage here.
        if (settings.getTitle() == null) {
            settings.setTitle(new ShopModel(context).getShopInfo().shopName);
        }
        return settings;
    }

    public List<PrinterInfo> getPrinters() {
        return printerRepository.getPrinters();
    }

}
