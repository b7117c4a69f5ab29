package com.ixsalia.print.printtype;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.plugin.PrintContentProvider;
import com.ixsalia.print.PrintFilter;
import com.ixsalia.print.PrintPlugin;
import com.ixsalia.print.PrintSettingsProvider;
import com.ixsalia.print.plugin.PrintTypeProvider;

/**
 * Plugin for the "cash_drawer" print type; supplies feed-only content, null settings and types,
 * and no job builder.
 */
public class CashDrawerPrintPlugin implements PrintPlugin {
    @Override
    public PrintContentProvider provideContentProvider() {
        return new CashDrawerContentProvider(this);
    }

    @Override
    public PrintSettingsProvider provideSettingsProvider() {
        return new NullBlockProvider(this);
    }

    @Override
    public PrintTypeProvider providePrintTypeProvider() {
        return new NullSectionProvider(this);
    }

    @Override
    public boolean supports(Class data, String printType) {
        // The constant comes first, so a null type gives false; the data class is ignored.
        if ("cash_drawer".equals(printType)) {
            return true;
        }
        return false;
    }

    @Override
    @NonNull
    public PrintFilter providePrintFilter() {
        return new TagOrReceiptFilter(this);
    }

    @Override
    @Nullable
    public PrintPlugin.PrintPluginJobBuilder providePrintJobBuilder(Class data, String printType) {
        return null;
    }
}
