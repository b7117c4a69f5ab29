/*
 * Answers every print-type request for the cash-drawer plugin with a response holding null,
 * ignoring the request entirely.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintContentBuilder.PrintTypeProvider;

class NullSectionProvider extends PrintTypeProvider {
    final CashDrawerPrintPlugin owner;

    NullSectionProvider(CashDrawerPrintPlugin printPlugin) {
        owner = printPlugin;
    }

    @Override
    public PrintTypeProvider.PrintTypeResponse provide(PrintTypeProvider.PrintTypeRequest printTypeRequest) throws Exception {
        return new PrintTypeProvider.PrintTypeResponse(null);
    }
}
