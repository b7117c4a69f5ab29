package com.ixsalia.print;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ixsalia.mobileopentable.orderprint.ReceiptContentBuilder;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.printtype.PrintTypeRegistry;
import com.ixsalia.print.usage.receipt.model.ReceiptPrintSettings;

import java.util.Collections;
import java.util.List;

/**
 * Plugin for the receipts of a held or table order (PendingFullOrderDetail): the order list
 * ("dish"), the settlement receipt and their reprints, laid out by ReceiptContentBuilder with the
 * receipt settings, on the receipt printers that print that type. The order list carries the
 * pre-settlement caption.
 */
final class OrderReceiptPrintPlugin implements PrintContentBuilder.PrintPlugin {
    private final Context context;

    OrderReceiptPrintPlugin(Context context) {
        this.context = context;
    }

    @Override
    public boolean supports(Class targetClass, String printType) {
        return PendingFullOrderDetail.class.isAssignableFrom(targetClass)
                && PrintTypeRegistry.RECEIPT_TYPES.contains(printType) && !"cash_drawer".equals(printType);
    }

    @Nullable
    @Override
    public PrintPluginJobBuilder getJobBuilder(Class targetClass, String printType) {
        return PrintServiceFactory.create();
    }

    @Override
    public PrintContentBuilder.PrintContentProvider getContentProvider() {
        return new PrintContentBuilder.PrintContentProvider() {
            @Override
            public List<PrintContent> provideContents(Object target, String usage, PrintContentBuilder.PrintTypeSetting settings,
                                                      PrintTypeMarker printType) {
                boolean orderList = "dish".equals(usage) || "dish_reprint".equals(usage);
                List<PrintContent> receipts = ReceiptContentBuilder.getInstance(context)
                        .buildReceipt((PendingFullOrderDetail) target, orderList, (ReceiptPrintSettings) printType);
                // The receipt settings' copies (one shared content each) times the printer's
                // copies of this print type, as one content that the job builder prints that often.
                if (receipts.isEmpty()) {
                    return receipts;
                }
                PrintContent receipt = receipts.get(0);
                receipt.setCopies(receipts.size() * settings.getCopies());
                return Collections.singletonList(receipt);
            }
        };
    }

    @Override
    public PrintContentBuilder.PrintSettingsProvider getSettingsProvider() {
        return PrintHandlerFactory.create();
    }

    @Override
    public PrintContentBuilder.PrintTypeProvider getPrintTypeProvider() {
        return PrintUsageProviderFactory.createProvider(context);
    }

    @Override
    public PrintContentBuilder.PrintFilter getPrintFilter() {
        return new PrintContentBuilder.PrintFilter() {
            @Override
            public boolean accepts(PrinterUsageConfig printer, Class targetClass, String usage) {
                return PrintFilters.ofReprint(usage).accepts(printer, targetClass, usage);
            }
        };
    }
}
