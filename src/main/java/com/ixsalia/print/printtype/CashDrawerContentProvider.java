/*
 * Supplies the printable body for the cash_drawer print type: one content block that holds only a
 * feed, with nothing taken from the target being printed.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.PrintContentBuilder.PrintContentProvider;
import com.ixsalia.print.PrintContentBuilder.PrintTypeSetting;

import java.util.Collections;
import java.util.List;

class CashDrawerContentProvider implements PrintContentProvider {
    final CashDrawerPrintPlugin owner;

    CashDrawerContentProvider(CashDrawerPrintPlugin printPlugin) {
        owner = printPlugin;
    }

    @Override
    public List<PrintContent> provideContents(Object target, String usage, PrintTypeSetting printTypeSetting, PrintTypeMarker printTypeMarker) {
        PrintContent.ContentBuilder contentBuilder = new PrintContent.ContentBuilder();
        contentBuilder.addFeed();
        return Collections.singletonList(contentBuilder.build());
    }
}
