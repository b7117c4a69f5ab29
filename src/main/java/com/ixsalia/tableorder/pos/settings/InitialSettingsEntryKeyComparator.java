/*
 * Orders map entries by key alone with String.compareTo and ignores their values, so ordering is
 * lexicographic and key "10" sorts before "9".
 */
package com.ixsalia.tableorder.pos.settings;

import java.util.Comparator;
import java.util.Map;

class InitialSettingsEntryKeyComparator implements Comparator<Map.Entry<String, Integer>>
{
    final InitialSettingsActivity activity;
    InitialSettingsEntryKeyComparator(InitialSettingsActivity activity){
        this.activity=activity;
    }
    @Override
    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2)
    {
        return o1.getKey().toString().compareTo(o2.getKey());
    }
}
