/*
 * Binds one printer to its print range options per usage, keyed by usage in insertion order, with
 * at most one options object for each usage. The filters and lookups read it through getUsages and
 * findPrintItem, while equals and hashCode use both the printer and the map.
 */
package com.ixsalia.print;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.printtype.PrintTypeItem;
import com.ixsalia.print.settings.PrintRangeOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PrinterUsageConfig implements Serializable {
    @NonNull
    private PrinterInfo printer;
    /**
     * Adding options whose usage is already present replaces the earlier entry; the key is always
     * taken from the options themselves.
     */
    private final Map<PrintUsage, PrintRangeOptions> usageMap = new LinkedHashMap<>();

    public PrinterUsageConfig(@NonNull PrinterInfo printer, PrintRangeOptions printRangeOptions) {
        // Wraps the single options object so the collection constructor does the keying.
        this(printer, Collections.singleton(printRangeOptions));
    }

    public PrintRangeOptions getSettingsByUsage(PrintUsage usage) {
        return usageMap.get(usage);
    }

    public boolean containsUsage(PrintUsage usage) {
        return usageMap.containsKey(usage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PrinterUsageConfig other = (PrinterUsageConfig) o;

        if (!printer.equals(other.printer)) return false;
        if (!usageMap.equals(other.usageMap)) return false;

        return true;
    }

    public PrinterInfo getPrinter() {
        return printer;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal configs hash alike.
        return printer.hashCode() * 31 + usageMap.hashCode();
    }

    public void addAll(Collection<PrintRangeOptions> printRangeOptions) {
        for(PrintRangeOptions item : printRangeOptions) {
            add(item);
        }
    }

    @Nullable
    public PrintTypeItem findPrintItem(String typeName) {
        for(PrintRangeOptions option : usageMap.values()) {
            // Usages are searched in insertion order and the first match wins, so a type name
            // present under two usages resolves to the earlier one.
            PrintTypeItem result = option.findItem(typeName);
            if(result!=null) return result;
        }
        return null;
    }

    public Collection<PrintTypeItem> getAllPrintItems() {
        ArrayList<PrintTypeItem> result = new ArrayList<>();
        for(PrintRangeOptions option : usageMap.values()) {
            // Items of all usages are concatenated into a new list in insertion order; duplicates
            // across usages are kept.
            result.addAll(option.getItems());
        }
        return result;
    }

    public Collection<PrintRangeOptions> getSettings() {
        // Read-only view of the live map, so later add or clear calls show through it.
        return Collections.unmodifiableCollection(usageMap.values());
    }

    public Set<PrintUsage> getUsages() {
        return Collections.unmodifiableSet(usageMap.keySet());
    }

    public void clear() {
        // Leaves the printer in place; only the usages are removed.
        usageMap.clear();
    }

    public PrinterUsageConfig(@NonNull PrinterInfo printer, Collection<PrintRangeOptions> printRangeOptions) {
        this.printer = printer;
        for(PrintRangeOptions item : printRangeOptions) {
            usageMap.put(item.getUsage(), item);
        }
    }

    public void add(PrintRangeOptions printRangeOptions) {
        usageMap.put(printRangeOptions.getUsage(), printRangeOptions);
    }

    public PrinterUsageConfig(PrinterUsageConfig source) {
        this.printer = source.getPrinter();
        for(PrintRangeOptions item : source.usageMap.values()) {
            // Options are copied per usage, while the printer reference is shared with the source.
            usageMap.put(item.getUsage(), PrintRangeOptions.copyOf(item));
        }
    }
}
