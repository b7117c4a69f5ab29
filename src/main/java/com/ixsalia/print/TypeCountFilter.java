/*
 * Accepts a config only when its item for the stored type name exists with copies above zero; an
 * item with 0 copies, or no item at all, is rejected.
 */
package com.ixsalia.print;

import com.ixsalia.print.PrintContentBuilder.PrintFilter;

import com.ixsalia.print.printtype.PrintTypeItem;

final class TypeCountFilter implements PrintFilter {
    final String typeName;

    TypeCountFilter(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public boolean accepts(PrinterUsageConfig config, Class builderClass, String typeName) {
        // Reads the field, not the parameter of the same name, which is ignored.
        PrintTypeItem item = config.findPrintItem(this.typeName);
        return item != null ? item.copies > 0 : false;
    }
}
