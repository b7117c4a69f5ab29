/*
 * Decides whether a printer config should receive a reprint by turning the reprint type name into
 * either a copy-count check on a base type or a usage check.
 */
package com.ixsalia.print;

import com.ixsalia.print.PrintContentBuilder.PrintFilter;

final class ReprintFilter implements PrintFilter {
    final String typeName;

    ReprintFilter(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean accepts(PrinterUsageConfig config, Class builderClass, String reprintTypeName) {
        // A reprint name for a specific type maps to that type's copy count; for example,
        // kitchen_port_reprint is accepted only if the config's kitchen_port item has copies above
        // 0.
        switch (reprintTypeName) {
            case "dish_reprint":
                return PrintFilters.ofTypeCount("dish").accepts(config, builderClass, reprintTypeName);
            case "settle_receipt_reprint":
                return PrintFilters.ofTypeCount("settle_receipt").accepts(config, builderClass, reprintTypeName);
            case "kitchen_port_reprint":
                return PrintFilters.ofTypeCount("kitchen_port").accepts(config, builderClass, reprintTypeName);
            case "kitchen_total_reprint":
                return PrintFilters.ofTypeCount("kitchen_total").accepts(config, builderClass, reprintTypeName);
            // The not_specified names ignore copy counts and accept any config that holds the
            // matching usage.
            case "tag_not_specified_reprint":
                return PrintFilters.ofUsage(PrintUsage.TAG).accepts(config, builderClass, reprintTypeName);
            case "delivery_not_specified":
                return PrintFilters.ofUsage(PrintUsage.DELIVERY).accepts(config, builderClass, reprintTypeName);
            case "receipt_not_specified":
                return PrintFilters.ofUsage(PrintUsage.RECEIPT).accepts(config, builderClass, reprintTypeName);
            case "kitchen_not_specified":
                return PrintFilters.ofUsage(PrintUsage.KITCHEN).accepts(config, builderClass, reprintTypeName);
            default:
                // Unknown names fall back to the type name given at construction; the string
                // switch throws NullPointerException on a null name.
                return PrintFilters.ofTypeCount(typeName).accepts(config, builderClass, reprintTypeName);
        }
    }
}
