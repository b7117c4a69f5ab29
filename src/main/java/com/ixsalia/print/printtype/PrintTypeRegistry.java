package com.ixsalia.print.printtype;

import com.ixsalia.print.PrintUsage;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 打印类型（用途键）与打印用途的对应关系
 * <p>
 * Every print type key belongs to exactly one usage group; reprint keys belong to the group of
 * the print they repeat.
 */
public final class PrintTypeRegistry {
    public static final Set<String> RECEIPT_TYPES = group(
            "dish", "dish_reprint", "settle_receipt", "settle_receipt_reprint", "receipt_not_specified", "cash_drawer");
    public static final Set<String> KITCHEN_TYPES = group(
            "kitchen_port", "kitchen_port_reprint", "kitchen_total", "kitchen_total_reprint", "kitchen_not_specified");
    public static final Set<String> TAG_TYPES = group(
            "tag_not_specified", "tag_not_specified_reprint");
    public static final Set<String> DELIVERY_TYPES = group(
            "delivery_not_specified");

    private PrintTypeRegistry() {
    }

    /**
     * A key in none of the groups throws, with the key as the message.
     */
    public static PrintUsage getPrintType(String type) {
        if (RECEIPT_TYPES.contains(type)) {
            return PrintUsage.RECEIPT;
        }
        if (KITCHEN_TYPES.contains(type)) {
            return PrintUsage.KITCHEN;
        }
        if (TAG_TYPES.contains(type)) {
            return PrintUsage.TAG;
        }
        if (DELIVERY_TYPES.contains(type)) {
            return PrintUsage.DELIVERY;
        }
        throw new IllegalArgumentException(type);
    }

    private static Set<String> group(String... types) {
        return Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(types)));
    }
}
