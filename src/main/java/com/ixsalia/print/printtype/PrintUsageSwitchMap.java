/*
 * Ordinals left unassigned keep the array default of 0, which matches no case. Each assignment
 * sits in its own try, so a constant missing from PrintUsage at run time leaves only that slot at
 * 0 and class initialization still succeeds.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintUsage;

// Maps PrintUsage ordinals to switch case indices (receipt, tag, kitchen, delivery).
class PrintUsageSwitchMap {
    static final int[] CASE_BY_ORDINAL = new int[PrintUsage.values().length];

    static {
        try {
            CASE_BY_ORDINAL[PrintUsage.RECEIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.TAG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.KITCHEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.DELIVERY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
