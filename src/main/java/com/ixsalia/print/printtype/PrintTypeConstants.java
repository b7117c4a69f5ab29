package com.ixsalia.print.printtype;

import java.util.Set;

/**
 * Print types that wait the receipt printer's delay before each copy: the receipt prints.
 */
public final class PrintTypeConstants {
    public static final Set<String> DELAYED_PRINT_TYPES = PrintTypeRegistry.RECEIPT_TYPES;

    private PrintTypeConstants() {
    }
}
