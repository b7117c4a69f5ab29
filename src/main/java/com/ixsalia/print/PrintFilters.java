/*
 * Static factories for the three print filters: by usage, by reprint type name, and by the copy
 * count of a named print type.
 */
package com.ixsalia.print;

import com.ixsalia.print.PrintContentBuilder.PrintFilter;

public class PrintFilters {
    public static PrintFilter ofUsage(PrintUsage usage) {
        return new UsageFilter(usage);
    }

    public static PrintFilter ofReprint(String typeName) {
        return new ReprintFilter(typeName);
    }

    public static PrintFilter ofTypeCount(String typeName) {
        return new TypeCountFilter(typeName);
    }
}
