/*
 * Receipt printer type that adds no methods to ReceiptPrinter.
 */
package com.ixsalia.ordertool.printer;

public interface ExtendedReceiptPrinter extends ReceiptPrinter {

}
