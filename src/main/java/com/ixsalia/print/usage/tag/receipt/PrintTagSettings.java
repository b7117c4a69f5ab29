/*
 * Holds the settings for printing usage tags: label size, footer text, direction, which item
 * details (count, price, weight) appear, copies, margins, line spacing and per-group item lists.
 * Values start from the field initialisers, with the footer read from an application string
 * resource when an instance is created. They change through setters or, for some fields, by
 * writing the public fields directly. Equality compares only the layout and content flags, so two
 * objects with different grouped items can still be equal.
 */
package com.ixsalia.print.usage.tag.receipt;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;
import com.ixsalia.print.printtype.PrintTypeMarker;
import com.ixsalia.print.settings.PrintSettingsBase;
import com.ixsalia.print.settings.PrintSettingsEditor;
import com.ixsalia.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrintTagSettings implements Serializable, PrintSettingsBase, PrintSettingsEditor, PrintTypeMarker {

    private int width = 40;
    private int height = 30;
    /**
     * Evaluated for each new instance, so RootApplication.getApplication() must return a usable
     * application whenever one is constructed.
     */
    private String footer = RootApplication.getApplication().getString(R.string.printer_usage_bottom_value);
    public static int defaultWidth,defaultHeight;
    /**
     * Maps a group name to its item strings; setGroupedItems replaces the whole map, and can set
     * it to null.
     */
    private Map<String, ArrayList<String>> groupedItems = new HashMap<>();
    private boolean direction = true;
    private boolean printCount;
    public boolean printPrice = true;
    public int copies  = 0;
    public boolean printWeight;
    public int lineSpacing = 1;


    int leftMargin = 0;

    public int pageEnd = 1;

    /**
     * Returns the list stored for groupName, or null when that group has no entry. A null map is
     * first replaced by an empty one, so the lookup then yields null instead of throwing.
     */
    public ArrayList<String> findItems(String groupName){
        if (null == groupedItems){
            groupedItems = new HashMap<>();
        }
        return groupedItems.get(groupName);
    }

    public void setCopies(int copies){
        this.copies = copies;
    }

    public void setLeftMargin(int leftMargin){
        this.leftMargin = leftMargin;
    }


    @Override
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        } else if (other instanceof PrintTagSettings) {
            PrintTagSettings another = (PrintTagSettings) other;
            if (width != another.width) {
                return false;
            } else if (height != another.height) {
                return false;
            } else if (!StringUtils.isEqual(footer, another.footer)) {
                return false;
            } else if (direction != another.direction) {
                return false;
            } else if (printCount != another.printCount) {
                return false;
            } else if (printPrice != another.printPrice) {
                return false;
            } else if (copies != another.copies) {
                return false;
            } else if (printWeight != another.printWeight) {
                return false;
            } else if (leftMargin != another.leftMargin) {
                return false;
            }
            return true;
        }
        return false;
    }

    public boolean getDirection() {
        return direction;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void setPrintCount(boolean pc){
        printCount = pc;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setPrintPrice(boolean printPrice) {
        this.printPrice = printPrice;
    }

    public void setPrintWeight(boolean weight) {
        printWeight = weight;
    }

    /**
     * Stores both values as given; isValidSize is a separate check and is not applied here.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the stored map itself, so changes made through it change these settings.
     */
    public Map<String, ArrayList<String>> getGroupedItems() {
        return groupedItems;
    }

    public void setGroupedItems(HashMap<String, ArrayList<String>> groupedItems) {
        this.groupedItems = groupedItems;
    }

    public String getFooter() {
        return footer;
    }
    public int getCopies(){
        return copies;
    }

    public int getLeftMargin(){
        return leftMargin;
    }
    public boolean getPrintPrice() {
        return printPrice;
    }
    public boolean getPrintCount(){
        return printCount;
    }

    public boolean getPrintWeight() {
        return printWeight;
    }

    /**
     * here we check is any field in {@link PrintTagSettings} parameter null or not
     *
     * @param field the field to check
     */
    public static boolean isPresent(String field) {
        return field != null;
    }

    /**
     * here we check is width and height values is in range or not
     *
     * @param width  the width value to check
     * @param height the height value to check
     */
    public static boolean isValidSize(int width, int height) {
        // Both bounds are inclusive: 10 by 100 passes, while 9 by 50 and 10 by 101 fail.
        return width >= 10 && width <= 100 && height >= 10 && height <= 100;
    }

}
