/*
 * Plugs the cash_drawer print type into the print pipeline. It claims only that type and supplies
 * a feed-only content provider. Its settings and type providers answer with null payloads, and its
 * filter passes printers set up for tag or receipt usage. Each getter returns a new helper bound
 * to this plugin.
 */
package com.ixsalia.print.printtype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.PrintContentBuilder.PrintContentProvider;
import com.ixsalia.print.PrintContentBuilder.PrintFilter;
import com.ixsalia.print.PrintContentBuilder.PrintPlugin;
import com.ixsalia.print.PrintContentBuilder.PrintSettingsProvider;
import com.ixsalia.print.PrintContentBuilder.PrintTypeProvider;

public class CashDrawerPrintPlugin implements PrintPlugin {
    @Override
    public PrintContentProvider getContentProvider() {
        return new CashDrawerContentProvider(this);
    }

    @Override
    public PrintSettingsProvider getSettingsProvider() {
        return new NullBlockProvider(this);
    }

    @Override
    public PrintTypeProvider getPrintTypeProvider() {
        return new NullSectionProvider(this);
    }

    /**
     * The data class is never consulted; the match on the type string is exact and case-sensitive,
     * and a null type yields false.
     */
    @Override
    public boolean supports(Class data, String printType) {
        if ("cash_drawer".equals(printType)) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public PrintFilter getPrintFilter() {
        return new TagOrReceiptFilter(this);
    }

    @Override
    @Nullable
    public PrintPlugin.PrintPluginJobBuilder getJobBuilder(Class data, String printType) {
        return null;
    }
}
