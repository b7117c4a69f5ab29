package com.ixsalia.print;

/**
 * What a configured printer is used for. A printer may carry several usages; each one keeps its
 * own range options in PrinterUsageConfig. The constant names are stored with print jobs
 * (PrintJob.setUsage(usage.name())).
 */
public enum PrintUsage {
    RECEIPT,
    KITCHEN,
    TAG,
    DELIVERY
}
