/*
 * Holds kitchen print options as six scalar values with defaults (width 58, one copy, 4 bottom
 * lines, font size 1, no splitting, order 2) plus two maps keyed by area. The static isValid
 * checks define the accepted ranges, but only setCopies applies one; the other setters store any
 * value, so callers such as the presenter must check first. Equality covers the scalars only.
 */
package com.ixsalia.print.usage.kitchen.data;

import androidx.annotation.NonNull;

import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.print.settings.PrintSettingsEditor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KitchenSettings implements Serializable, PrintSettingsBase, PrintSettingsEditor, PrintTypeMarker {
    /**
     * Both maps are final and never replaced; their setters clear and refill them, so references
     * returned by the map getters stay live.
     */
    private final Map<String, ArrayList<String>> areaNameMap = new HashMap<>();
    private final Map<String, ArrayList<Long>> areaIgnoreList = new HashMap<>();

    private int width = 58;
    private int copies = 1;
    private int bottomLines = 4;
    private int fontSize = 1;
    private boolean splitProducts = false;
    private int order = 2;

    public void setBottomLines(int bottomLines) {
        this.bottomLines = bottomLines;
    }

    /**
     * Returns a fresh list on every call, empty when the area is absent, so callers can change it
     * without touching the map.
     */
    public ArrayList<Long> getAreaIgnoreList(String area) {
        ArrayList<Long> area_list = new ArrayList<>();
        if (areaIgnoreList.containsKey(area)) {
            area_list.addAll(areaIgnoreList.get(area));
        }
        return area_list;
    }

    @NonNull
    public ArrayList<String> getAreaNames(String area) {
        // Unlike getAreaIgnoreList, returns the stored list itself when present, so edits to it
        // change this object; a missing area yields a new empty list.
        ArrayList<String> areas = areaNameMap.get(area);
        return areas == null ? new ArrayList<String>() : areas;
    }

    @Override
    public boolean equals(Object o) {
        // The area maps are not compared, so two objects that differ only in them are equal.
        if (o == null) {
            return false;
        } else if (!(o instanceof KitchenSettings)) {
            return false;
        }
        final KitchenSettings another = (KitchenSettings) o;
        if (this.width != another.width) {
            return false;
        }
        if (this.copies != another.copies) {
            return false;
        }
        if (this.bottomLines != another.bottomLines) {
            return false;
        }
        if (this.splitProducts != another.splitProducts) {
            return false;
        }
        if (this.fontSize != another.fontSize) {
            return false;
        }
        if (this.order != another.order) {
            return false;
        }
        return true;
    }

    public int getBottomLines() {
        return bottomLines;
    }

    public int getCopies() {
        return copies;
    }

    public int getOrder() {
        return order;
    }

    public int getWidth() {
        return width;
    }

    public Map<String, ArrayList<Long>> getAreaIgnoreMap() {
        return areaIgnoreList;
    }

    public int getFontSize() {
        return fontSize;
    }

    public Map<String, ArrayList<String>> getAreaNameMap() {
        return areaNameMap;
    }

    public boolean isSplitProducts() {
        return splitProducts;
    }

    /**
     * Copies entries into the existing map, so later changes to the argument do not reach this
     * object; a null argument makes putAll throw.
     */
    public void setAreaIgnoreMap(HashMap<String, ArrayList<Long>> ignoreAreas) {
        this.areaIgnoreList.clear();
        this.areaIgnoreList.putAll(ignoreAreas);
    }

    // out-of-range values fall back to a single copy
    public void setCopies(int copies) {
        if (!isValidCopies(copies)) {
            this.copies = 1;
        } else {
            this.copies = copies;
        }
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSplitProducts(boolean splitProducts) {
        this.splitProducts = splitProducts;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setAreaNameMap(HashMap<String, ArrayList<String>> addedNames) {
        this.areaNameMap.clear();
        this.areaNameMap.putAll(addedNames);
    }

    /**
     * Bounds are inclusive: 1 and 20 pass, 0 and 21 fail.
     */
    public static boolean isValidBottomLines(int lines) {
        return (lines > 0 && lines <= 20);
    }

    public static boolean isValidCopies(int copies) {
        return copies > 0 && copies <= 10;
    }

    public static boolean isValidFontSize(int fontSize) {
        return fontSize == 1 || fontSize == 2;
    }

    /**
     * Bounds are inclusive, so the default 58 passes while 9 and 101 fail.
     */
    public static boolean isValidWidth(int width) {
        return width >= 10 && width <= 100;
    }

    public static boolean isValidPrintOrder(int order) {
        return order == 1 || order == 2;
    }
}
