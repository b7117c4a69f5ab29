/*
 * Carries everything needed to lay out one report: title, subtitle, left and right key-value
 * lists, data rows, an optional footer, and column names with their titles. All values are set
 * through one of two constructors and are only read afterwards. The shorter constructor leaves
 * columnTitles null. The side-list getters never return null, but the empty list they return in
 * that case is new on each call and is not stored.
 */
package pos.report.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class ReportData {
    private String title;
    private String subtitle;
    private ArrayList<KeyValue> leftItems;
    private ArrayList<KeyValue> rightItems;
    private ArrayList<HashMap<String, String>> data;
    private String footer;
    private String[] columnNames;
    private String[] columnTitles;

    public ReportData(String title, String subtitle, ArrayList<KeyValue> leftItems, ArrayList<KeyValue> rightItems, ArrayList<HashMap<String, String>> data, @Nullable String footer, String[] columnNames, String[] columnTitles) {
        this.title = title;
        this.subtitle = subtitle;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
        this.data = data;
        this.footer = footer;
        this.columnNames = columnNames;
        this.columnTitles = columnTitles;
    }

    public String[] getColumnNames() {
        return columnNames;
    }

    @Nullable
    public String getFooter() {
        return footer;
    }

    public String[] getColumnTitles() {
        return columnTitles;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ArrayList<KeyValue> getRightItems() {
        // A null list becomes a new empty list, so adding to the returned list does not change the
        // report.
        return rightItems==null?new ArrayList<>():rightItems;
    }

    public ArrayList<KeyValue> getLeftItems() {
        return leftItems==null?new ArrayList<>():leftItems;
    }

    public ArrayList<HashMap<String, String>> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Mutable label and value pair used in the side lists.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Matches the other constructor but sets no column titles.
     */
    public ReportData(String title, String subtitle, ArrayList<KeyValue> leftItems, ArrayList<KeyValue> rightItems, ArrayList<HashMap<String, String>> data, String footer, String[] columnNames) {
        this.title = title;
        this.subtitle = subtitle;
        this.leftItems = leftItems;
        this.rightItems = rightItems;
        this.data = data;
        this.footer = footer;
        this.columnNames = columnNames;
    }
}
