/*
 * Accepts any config that lists the stored usage, ignoring the builder class and the type name
 * arguments.
 */
package com.ixsalia.print;

import com.ixsalia.print.PrintContentBuilder.PrintFilter;

final class UsageFilter implements PrintFilter {
    final PrintUsage usage;

    UsageFilter(PrintUsage usage) {
        this.usage = usage;
    }

    @Override
    public boolean accepts(PrinterUsageConfig config, Class builderClass, String typeName) {
        return config.getUsages().contains(usage);
    }
}
