/*
 * Builds cancellation tickets for the kitchen printer and gives access to the kitchen printer list
 * and settings through one shared, lazily created instance. buildCancelTicket reads the kitchen
 * settings for paper width and trailing blank lines. It fills a two-column weighted layout with a
 * title, dividers and the order id, and returns the result as a single built PrintContent.
 * Settings are fetched again from PrintSettingsFacade on each call.
 */
package com.ixsalia.takeaway.print;

import android.content.Context;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.layout.BaseLayout;
import com.ixsalia.print.layout.WeightedLayout;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintSettingsFacade;
import com.ixsalia.print.settings.PrintSettingsProvider;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;
import com.ixsalia.takeaway.R;

import java.util.ArrayList;
import java.util.List;

public class KitchenPrintHelper implements PrintSettingsProvider {
    private static KitchenPrintHelper sInstance;
    private PrintDeviceManager printerRegistry;
    private PrintManager printManager;
    private Context mContext;

    private KitchenPrintHelper(Context mContext) {
        this.mContext = mContext;
        printManager = PrintManager.INSTANCE;
        printerRegistry = PrintDeviceManager.getInstance(mContext);
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one. Later calls ignore their context
     * argument.
     */
    public static KitchenPrintHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (KitchenPrintHelper.class) {
                if (sInstance == null) {
                    sInstance = new KitchenPrintHelper(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private WeightedLayout createTemplate(int width) {
        WeightedLayout result = new WeightedLayout();
        result.setWidth(width);
        result.setFontSizeMode(RootApplication.fontSizeMode);
        // Each row is split between two columns in a 17:15 ratio.
        result.setWeights(new int[]{17, 15});
        return result;
    }

    public KitchenSettings getKitchenSettings() {
        return PrintSettingsFacade.create(mContext).getKitchenSettings();
    }

    public ArrayList<PrintContent> buildCancelTicket(String orderId, String orderNumber) {
        ArrayList<PrintContent> result = new ArrayList<PrintContent>();
        BaseLayout template = createTemplate(getKitchenSettings().getWidth());
        // This overrides the global font size mode that createTemplate applied, so cancel tickets
        // always use mode 2.
        template.setFontSizeMode(2);
        template.addTitle(String.format(mContext.getString(R.string.print_content__cancel_order_number), orderNumber));
        template.addDivider('-');
        template.addLine(mContext.getString(R.string.print_content_cancel_order));
        template.addDivider('-');
        template.addLine(mContext.getString(R.string.print_content_order_no_label) + ":" + orderId);

        // Pads the ticket with getBottomLines() empty lines, and a value of zero or less adds
        // none. Settings are read again at each loop check.
        for (int i = 0; i < getKitchenSettings().getBottomLines(); i++) {
            template.addLine("");
        }
        result.add(template.build());
        return result;
    }

    public List<PrinterInfo> getPrinters() {
        return printerRegistry.getKitchenPrinters();
    }
}
