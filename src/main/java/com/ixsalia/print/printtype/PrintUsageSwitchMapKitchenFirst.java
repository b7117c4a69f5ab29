/*
 * Has the same shape as the tag-first table but puts kitchen at case 2 and tag at case 3, so each
 * switch must index the table that matches its case order. Unlisted ordinals stay 0, and each
 * guarded assignment fails on its own when its constant is absent.
 */
package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintUsage;

// Maps PrintUsage ordinals to switch case indices (receipt, kitchen, tag, delivery).
class PrintUsageSwitchMapKitchenFirst {
    static final int[] CASE_BY_ORDINAL = new int[PrintUsage.values().length];

    static {
        try {
            CASE_BY_ORDINAL[PrintUsage.RECEIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.KITCHEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.TAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[PrintUsage.DELIVERY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
