/*
 * Answers every settings request for the cash-drawer plugin with a response wrapping null, so the
 * request's contents never change the result.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintContentBuilder.PrintSettingsProvider;

class NullBlockProvider extends PrintSettingsProvider {
    final CashDrawerPrintPlugin owner;

    NullBlockProvider(CashDrawerPrintPlugin printPlugin) {
        owner = printPlugin;
    }

    @Override
    public PrintSettingsProvider.PrintSettingsResponse provide(PrintSettingsProvider.PrintSettingsRequest printSettingsRequest) throws Exception {
        return new PrintSettingsProvider.PrintSettingsResponse(null);
    }
}
