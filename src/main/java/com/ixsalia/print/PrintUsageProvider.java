/*
 * Resolves a usage string to a print type loaded from one of four content models. It checks the
 * registry's receipt, tag, kitchen and delivery sets in that order, and the first set containing
 * the usage decides. The request's target class is not consulted. A usage in none of the sets
 * raises IllegalArgumentException carrying that usage.
 */
package com.ixsalia.print;

import android.content.Context;

import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettingsModel;
import com.ixsalia.print.usage.kitchen.data.KitchenContentProvider;
import com.ixsalia.print.usage.receipt.model.ReceiptContentProvider;
import com.ixsalia.print.usage.tag.receipt.UsageTagProvider;

final class PrintUsageProvider extends PrintContentBuilder.PrintTypeProvider {
    /**
     * Passed to each model's getInstance call.
     */
    final Context context;

    PrintUsageProvider(Context context) {
        this.context = context;
    }

    @Override
    public PrintTypeResponse provide(PrintTypeRequest type) throws Exception {
        // Because of the check order, a usage listed in several sets is always treated as a
        // receipt, then tag, then kitchen type.
        if (com.ixsalia.print.printtype.PrintTypeRegistry.RECEIPT_TYPES.contains(type.type)) {
            return new PrintTypeResponse(ReceiptContentProvider.getInstance(context).loadSettings());
        }

        if (com.ixsalia.print.printtype.PrintTypeRegistry.TAG_TYPES.contains(type.type)) {
            return new PrintTypeResponse(UsageTagProvider.getInstance(context).getUsageTag());
        }

        if (com.ixsalia.print.printtype.PrintTypeRegistry.KITCHEN_TYPES.contains(type.type)) {
            return new PrintTypeResponse(KitchenContentProvider.getInstance(context).loadSettings());
        }

        if (com.ixsalia.print.printtype.PrintTypeRegistry.DELIVERY_TYPES.contains(type.type)) {
            return new PrintTypeResponse(DeliveryPrintSettingsModel.getInstance(context).loadSettings());
        }

        throw new IllegalArgumentException(type.type);
    }

}
