package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintUsage;

// Maps PrintUsage ordinals to switch case indices (receipt, kitchen, tag, delivery).
class PrintUsageSwitchMapKitchenFirst {
    /**
     * Kitchen is case 2 and tag case 3 here; unlisted usages stay 0.
     */
    static final int[] $SwitchMap$com$ixsalia$print$PrintUsage = new int[PrintUsage.values().length];

    static {
        // Each entry is guarded on its own, so a missing constant skips only that entry.
        try {
            $SwitchMap$com$ixsalia$print$PrintUsage[PrintUsage.RECEIPT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixsalia$print$PrintUsage[PrintUsage.KITCHEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixsalia$print$PrintUsage[PrintUsage.TAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$ixsalia$print$PrintUsage[PrintUsage.DELIVERY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
