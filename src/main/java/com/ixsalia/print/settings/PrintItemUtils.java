package com.ixsalia.print.settings;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.printtype.PrintTypeItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Builds the default range options of each usage: which print types a printer newly given that
 * usage prints, and how many copies of each.
 */
public final class PrintItemUtils {

    private PrintItemUtils() {
    }

    /**
     * Default options for one usage: receipt printers print the order list ("dish") and the
     * settlement receipt, kitchen printers the kitchen total ticket ("kitchen_port" is listed with
     * 0 copies until switched on), label printers and delivery printers their usage's tickets.
     */
    public static PrintRangeOptions fromUsage(PrintUsage usage) {
        switch (usage) {
            case KITCHEN:
                return new PrintRangeOptions.KitchenRange(Arrays.asList(
                        new PrintTypeItem("kitchen_total", 1),
                        new PrintTypeItem("kitchen_port", 0)));
            case TAG:
                return new PrintRangeOptions.TagRange(Arrays.asList(
                        new PrintTypeItem("tag_not_specified", 1)));
            case DELIVERY:
                return new PrintRangeOptions(PrintUsage.DELIVERY, Arrays.asList(
                        new PrintTypeItem("delivery_not_specified", 1)));
            case RECEIPT:
            default:
                return new PrintRangeOptions(PrintUsage.RECEIPT, Arrays.asList(
                        new PrintTypeItem("settle_receipt", 1),
                        new PrintTypeItem("dish", 1)));
        }
    }

    /**
     * A one-usage list for a printer picked for that usage.
     */
    public static List<PrintRangeOptions> createUsageList(PrintUsage usage) {
        List<PrintRangeOptions> result = new ArrayList<>();
        result.add(fromUsage(usage));
        return result;
    }

    /**
     * Default options for each usage in the collection, in its order.
     */
    public static List<PrintRangeOptions> toRangeOptions(Collection<PrintUsage> usages) {
        List<PrintRangeOptions> result = new ArrayList<>();
        for (PrintUsage usage : usages) {
            result.add(fromUsage(usage));
        }
        return result;
    }

    /**
     * Usages given at once to a found LQ (dot-matrix, protocol 1) printer: kitchen tickets.
     */
    public static List<PrintRangeOptions> getLqPrinterUsages() {
        return createUsageList(PrintUsage.KITCHEN);
    }

    /**
     * Usages given at once to a found TSC (label, protocol 2) printer: labels.
     */
    public static List<PrintRangeOptions> getTscPrinterUsages() {
        return createUsageList(PrintUsage.TAG);
    }
}
