/*
 * Passes the acceptance decision to a per-key filter, looked up in the owner's map by the pair of
 * data class and usage string.
 */
package com.ixsalia.print.printtype;

import android.util.Pair;

import com.ixsalia.print.PrintUsageConfig;
import com.ixsalia.print.PrintFilter;

class MappedFilter implements PrintFilter {
    final FilterMap owner;

    MappedFilter(FilterMap filterMap) {
        owner = filterMap;
    }

    @Override
    public boolean accepts(PrintUsageConfig printUsageConfig, Class aClass, String usage) {
        // android.util.Pair compares both members by equality, so a freshly built pair finds an
        // entry stored under equal values; an unmapped pair is rejected.
        Pair<Class, String> pair = new Pair<>(aClass, usage);
        if (owner.filters.containsKey(pair)) {
            return ((PrintFilter) owner.filters.get(pair)).accepts(printUsageConfig, aClass, usage);
        }

        return false;
    }
}
