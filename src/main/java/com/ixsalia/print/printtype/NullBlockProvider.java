package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintSettingsProvider;

class NullBlockProvider extends PrintSettingsProvider {
    final CashDrawerPrintPlugin owner;

    NullBlockProvider(CashDrawerPrintPlugin printPlugin) {
        owner = printPlugin;
    }

    @Override
    public PrintSettingsProvider.PrintSettingsResponse provideSettings(PrintSettingsProvider.PrintSettingsRequest printSettingsRequest) throws Exception {
        // Always answers with null settings, whatever the request holds.
        return new PrintSettingsProvider.PrintSettingsResponse(null);
    }
}
