/*
 * Resolves print settings such as copies, ranges and delay for the request's print type and
 * printer. Each reprint type is rewritten to its base type and resolved through a recursive call,
 * so it gets exactly the settings of the original type. Kitchen and tag types read range settings
 * from the printer's usage settings, and the delivery type depends only on whether the printer has
 * the DELIVERY usage. All other types use the printer's PrintTypeItem, plus a delay for types
 * listed in DELAYED_PRINT_TYPES.
 */
package com.ixsalia.print;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.print.PrintContentBuilder.KitchenPrintTypeSetting;
import com.ixsalia.print.PrintContentBuilder.NormalPrintTypeSetting;
import com.ixsalia.print.PrintContentBuilder.PrintSettingsProvider.PrintSettingsRequest;
import com.ixsalia.print.PrintContentBuilder.PrintSettingsProvider.PrintSettingsResponse;
import com.ixsalia.print.PrintContentBuilder.TagPrintTypeSetting;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.printtype.PrintTypeConstants;
import com.ixsalia.print.printtype.PrintTypeItem;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;

/**
 * 根据打印类型找到对应打印机的打印份数等设置，补打类型按对应的打印类型处理
 */
final class ReprintTypeResolver extends PrintContentBuilder.PrintSettingsProvider {
    /**
     * Recursion goes at most one level deep, since each reprint case builds a request with a
     * non-reprint type for the same printer. Missing settings give a NormalPrintTypeSetting of 0
     * for kitchen, tag and delivery types, while other types without an item default to 1.
     */
    @Override
    public PrintSettingsResponse provide(PrintSettingsRequest request) throws Exception {
        switch (request.type) {
            case "dish_reprint":
                return provide(new PrintSettingsRequest("dish", request.printer));
            case "kitchen_port_reprint":
                return provide(new PrintSettingsRequest("kitchen_port", request.printer));
            case "kitchen_total_reprint":
                return provide(new PrintSettingsRequest("kitchen_total", request.printer));
            case "tag_not_specified_reprint":
                return provide(new PrintSettingsRequest("tag_not_specified", request.printer));
            case "settle_receipt_reprint":
                return provide(new PrintSettingsRequest("settle_receipt", request.printer));
            case "kitchen_port":
            case "kitchen_total":
                // Both kitchen types read the printer's KITCHEN settings, cast them to
                // KitchenRange, and take copies from the entry for the exact request type,
                // alongside the kitchen ranges and options.
                PrintRangeOptions printRangeOptions = request.printer.getSettingsByUsage(PrintUsage.KITCHEN);
                if (printRangeOptions != null) {
                    PrintRangeOptions.KitchenRange kitchenRange = (PrintRangeOptions.KitchenRange)printRangeOptions;
                    PrintTypeItem printTypeItem = printRangeOptions.getPrintTypeItem(request.type);
                    return new PrintSettingsResponse(new KitchenPrintTypeSetting(
                            printTypeItem.copies,
                            kitchenRange.getRanges(),
                            kitchenRange.getOptions()));
                }
                return new PrintSettingsResponse(new NormalPrintTypeSetting(0));
            case "tag_not_specified":
                // Tag settings are read only when the printer lists the TAG usage; copies are
                // fixed at 1 and the ranges come from the TAG settings.
                if (request.printer.getUsages().contains(PrintUsage.TAG)) {
                    PrintRangeOptions.TagRange tagRange = (PrintRangeOptions.TagRange)request.printer.getSettingsByUsage(PrintUsage.TAG);
                    return new PrintSettingsResponse(new TagPrintTypeSetting(1, tagRange.getRanges()));
                }
                return new PrintSettingsResponse(new NormalPrintTypeSetting(0));
            case "delivery_not_specified":
                if (request.printer.getUsages().contains(PrintUsage.DELIVERY)) {
                    return new PrintSettingsResponse(new NormalPrintTypeSetting(1));
                }
                return new PrintSettingsResponse(new NormalPrintTypeSetting(0));
            default:
                PrintTypeItem printTypeItem = request.printer.findPrintItem(request.type);
                int sleepTime = 0;
                // Only types in DELAYED_PRINT_TYPES load the receipt settings' delay, others keep
                // 0; a type with no PrintTypeItem then gets copies 1 with that delay, and one
                // whose item has 2 copies gets 2.
                if (PrintTypeConstants.DELAYED_PRINT_TYPES.contains(request.type)) {
                    sleepTime = ReceiptContentProvider.getInstance(RootApplication.getApplication()).loadSettings().getDelay();
                }
                if (printTypeItem == null) {
                    return new PrintSettingsResponse(new NormalPrintTypeSetting(1, sleepTime));
                }
                return new PrintSettingsResponse(new NormalPrintTypeSetting(printTypeItem.copies, sleepTime));
        }
    }
}
