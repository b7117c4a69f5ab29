/*
 * Accepts a printer for the cash-drawer plugin when its configured usages include tag or receipt,
 * whatever data class or usage string is asked about.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.PrintContentBuilder.PrintFilter;

class TagOrReceiptFilter implements PrintFilter {
    final CashDrawerPrintPlugin owner;

    TagOrReceiptFilter(CashDrawerPrintPlugin printPlugin) {
        owner = printPlugin;
    }

    @Override
    public boolean accepts(PrinterUsageConfig printUsageConfig, Class aClass, String usage) {
        // A printer set up only for kitchen or delivery is rejected; getUsages is read twice, once
        // for each check.
        return printUsageConfig.getUsages().contains(PrintUsage.TAG) || printUsageConfig.getUsages().contains(PrintUsage.RECEIPT);
    }
}
