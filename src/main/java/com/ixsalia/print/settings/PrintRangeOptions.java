package com.ixsalia.print.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.printtype.PrintTypeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The settings one printer keeps for one usage: the print types it prints with their copy counts.
 * Kitchen printers (KitchenRange) also keep the product types and table areas they ignore, label
 * printers (TagRange) the product types they ignore.
 */
public class PrintRangeOptions implements Serializable {
    @NonNull
    private final PrintUsage usage;
    private final ArrayList<PrintTypeItem> items = new ArrayList<>();

    public PrintRangeOptions(@NonNull PrintUsage usage, Collection<PrintTypeItem> items) {
        this.usage = usage;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @NonNull
    public PrintUsage getUsage() {
        return usage;
    }

    /**
     * Read-only view of the print types in order.
     */
    public List<PrintTypeItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Replaces the item of the same print type, or appends a new one.
     */
    public void putItem(@NonNull PrintTypeItem item) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).printType.equals(item.printType)) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    /**
     * The item for the print type, or null when this usage does not list it.
     */
    @Nullable
    public PrintTypeItem findItem(String typeName) {
        for (PrintTypeItem item : items) {
            if (item.printType.equals(typeName)) {
                return item;
            }
        }
        return null;
    }

    @Nullable
    public PrintTypeItem getPrintTypeItem(String typeName) {
        return findItem(typeName);
    }

    /**
     * A copy of the same kind; the ignore lists are copied too, items are immutable and shared.
     */
    public static PrintRangeOptions copyOf(PrintRangeOptions source) {
        if (source instanceof KitchenRange) {
            KitchenRange kitchenRange = (KitchenRange) source;
            return new KitchenRange(kitchenRange.getItems(), kitchenRange.getPrintRange(),
                    kitchenRange.getAreaIgnoreList());
        }
        if (source instanceof TagRange) {
            TagRange tagRange = (TagRange) source;
            return new TagRange(tagRange.getItems(), tagRange.getPrintRange());
        }
        return new PrintRangeOptions(source.getUsage(), source.getItems());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PrintRangeOptions other = (PrintRangeOptions) o;
        return usage == other.usage && items.equals(other.items);
    }

    @Override
    public int hashCode() {
        return usage.hashCode() * 31 + items.hashCode();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + usage + ", " + items + "}";
    }

    /**
     * Kitchen usage: product type ids not printed (print range) and table area ids whose orders
     * are not printed (area ignore list).
     */
    public static class KitchenRange extends PrintRangeOptions {
        private final ArrayList<Long> printRange = new ArrayList<>();
        private final ArrayList<Long> areaIgnoreList = new ArrayList<>();

        public KitchenRange(Collection<PrintTypeItem> items) {
            super(PrintUsage.KITCHEN, items);
        }

        public KitchenRange(Collection<PrintTypeItem> items, Collection<Long> printRange,
                            Collection<Long> areaIgnoreList) {
            super(PrintUsage.KITCHEN, items);
            setPrintRange(printRange);
            setAreaIgnoreList(areaIgnoreList);
        }

        /**
         * Ids of the product types this printer ignores.
         */
        public List<Long> getPrintRange() {
            return new ArrayList<>(printRange);
        }

        public void setPrintRange(Collection<Long> productTypeIds) {
            printRange.clear();
            if (productTypeIds != null) {
                printRange.addAll(productTypeIds);
            }
        }

        /**
         * Ids of the table areas this printer ignores.
         */
        public List<Long> getAreaIgnoreList() {
            return new ArrayList<>(areaIgnoreList);
        }

        public void setAreaIgnoreList(Collection<Long> areaIds) {
            areaIgnoreList.clear();
            if (areaIds != null) {
                areaIgnoreList.addAll(areaIds);
            }
        }

        /**
         * Same as getPrintRange.
         */
        public List<Long> getRanges() {
            return getPrintRange();
        }

        /**
         * Same as getAreaIgnoreList.
         */
        public List<Long> getOptions() {
            return getAreaIgnoreList();
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            KitchenRange other = (KitchenRange) o;
            return printRange.equals(other.printRange) && areaIgnoreList.equals(other.areaIgnoreList);
        }

        @Override
        public int hashCode() {
            return (super.hashCode() * 31 + printRange.hashCode()) * 31 + areaIgnoreList.hashCode();
        }
    }

    /**
     * Label usage: product type ids not printed.
     */
    public static class TagRange extends PrintRangeOptions {
        private final ArrayList<Long> printRange = new ArrayList<>();

        public TagRange(Collection<PrintTypeItem> items) {
            super(PrintUsage.TAG, items);
        }

        public TagRange(Collection<PrintTypeItem> items, Collection<Long> printRange) {
            super(PrintUsage.TAG, items);
            setPrintRange(printRange);
        }

        public List<Long> getPrintRange() {
            return new ArrayList<>(printRange);
        }

        public void setPrintRange(Collection<Long> productTypeIds) {
            printRange.clear();
            if (productTypeIds != null) {
                printRange.addAll(productTypeIds);
            }
        }

        /**
         * Same as getPrintRange.
         */
        public List<Long> getRanges() {
            return getPrintRange();
        }

        @Override
        public boolean equals(Object o) {
            if (!super.equals(o)) return false;
            return printRange.equals(((TagRange) o).printRange);
        }

        @Override
        public int hashCode() {
            return super.hashCode() * 31 + printRange.hashCode();
        }
    }
}
