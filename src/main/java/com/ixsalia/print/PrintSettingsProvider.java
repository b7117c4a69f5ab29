/*
 * Loads and stores the four kinds of print settings, delivery, kitchen, receipt and tag, as a get
 * and save pair for each kind; every save method returns a boolean to its caller.
 */
package com.ixsalia.print;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettings;
import com.ixsalia.print.usage.kitchen.data.KitchenSettings;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;
import com.ixsalia.print.usage.tag.receipt.PrintTagSettings;

public interface PrintSettingsProvider {
    DeliveryPrintSettings getDeliverySettings();

    boolean saveDeliverySettings(DeliveryPrintSettings settings);

    KitchenSettings getKitchenSettings();

    boolean saveKitchenSettings(KitchenSettings settings);

    ReceiptPrintSettings getReceiptSettings();

    boolean saveReceiptSettings(ReceiptPrintSettings settings);

    PrintTagSettings getTagSettings();

    boolean saveTagSettings(PrintTagSettings settings);
}
