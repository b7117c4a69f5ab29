package com.ixsalia.pos;

/**
 * The pre-order of a QR payment at settlement: the amount the trade asks and, for a table of the
 * new open-table mode, the table's name, shown with the trade's QR code.
 */
public class AliPayPreorderDetail {
    public double amount;
    public String tableName;
}
