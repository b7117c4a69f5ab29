/*
 * Declares typed descriptors for every column of the order-message table, gathers them once, in
 * declaration order, into a read-only collection inside a static initializer, and hands that
 * collection with the table name to a nested Table subclass. The descriptors and COLUMNS are
 * shared static state: any instance or table object sees the same column set.
 */
package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Column constants and the table definition for order messages; this class adds nothing to
 * OrderMessageTableBase beyond its constructor.
 */
public class OrderMessageModel extends OrderMessageTableBase {

    /**
     * Only forwards the Android context to OrderMessageTableBase; no extra state is set up here.
     */
    public OrderMessageModel(Context context) {
        super(context);
    }

    /**
     * Each descriptor pairs a stored column name with the Java type fixed by its factory
     * (longColumn gives Long, stringColumn String, intColumn Integer, doubleColumn Double); the
     * quoted string, not the field name, is what ties it to the table, so renaming a field leaves
     * the column untouched.
     */
    public static final DbTableModel.Column<Long> id = DbTableModel.Column.longColumn("_id");
    public static final DbTableModel.Column<Long> orderId = DbTableModel.Column.longColumn("nOrderID");
    public static final DbTableModel.Column<String>deviceName = DbTableModel.Column.stringColumn("sDeviceName");
    public static final DbTableModel.Column<String> message = DbTableModel.Column.stringColumn("sMessage");
    public static final DbTableModel.Column<String> brand = DbTableModel.Column.stringColumn("sBrand");
    public static final DbTableModel.Column<Integer> messageType = DbTableModel.Column.intColumn("nMessageType");
    public static final DbTableModel.Column<Long> userPhone = DbTableModel.Column.longColumn("nUserPhone");
    public static final DbTableModel.Column<Integer> nDeviceType = DbTableModel.Column.intColumn("nDeviceType");
    /**
     * Declared as a String column although its stored name carries the n prefix used by the
     * numeric columns here, so code reading it through this descriptor gets a String.
     */
    public static final DbTableModel.Column<String> isActive = DbTableModel.Column.stringColumn("nIsActive");
    public static final DbTableModel.Column<Long> nShopID = DbTableModel.Column.longColumn("nShopID");
    public static final DbTableModel.Column<Long> nUserID = DbTableModel.Column.longColumn("nUserID");
    public static final DbTableModel.Column<Long> dateTime = DbTableModel.Column.longColumn("nDateTime");
    public static final DbTableModel.Column<Long> updateFlag = DbTableModel.Column.longColumn("nUpdateFlag");
    public static final DbTableModel.Column<Long>  isUpdated = DbTableModel.Column.longColumn("nIsUpdated");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");
    public static final DbTableModel.Column<String> platform = DbTableModel.Column.stringColumn("sPlatform");
    /**
     * Fifteen spare columns follow, five each of String, Long and Double; their stored names must
     * be kept exactly as written, since e.g. spareString2 maps to sSpareField2 and spareLong1 to
     * nSpareFiled1.
     */
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
    public static final DbTableModel.Column<String> spareString2 = DbTableModel.Column.stringColumn("sSpareField2");
    public static final DbTableModel.Column<String> spareString3 = DbTableModel.Column.stringColumn("sSpareField3");
    public static final DbTableModel.Column<String> spareString4 = DbTableModel.Column.stringColumn("sSpareField4");
    public static final DbTableModel.Column<String> spareString5 = DbTableModel.Column.stringColumn("sSpareField5");
    public static final DbTableModel.Column<Long> spareLong1 = DbTableModel.Column.longColumn("nSpareFiled1");
    public static final DbTableModel.Column<Long> spareLong2 = DbTableModel.Column.longColumn("nSpareFiled2");
    public static final DbTableModel.Column<Long> spareLong3 = DbTableModel.Column.longColumn("nSpareFiled3");
    public static final DbTableModel.Column<Long> spareLong4 = DbTableModel.Column.longColumn("nSpareFiled4");
    public static final DbTableModel.Column<Long> spareLong5 = DbTableModel.Column.longColumn("nSpareFiled5");
    public static final DbTableModel.Column<Double> spareDouble1 = DbTableModel.Column.doubleColumn("fSpareFiled1");
    public static final DbTableModel.Column<Double> spareDouble2 = DbTableModel.Column.doubleColumn("fSpareFiled2");
    public static final DbTableModel.Column<Double> spareDouble3 = DbTableModel.Column.doubleColumn("fSpareFiled3");
    public static final DbTableModel.Column<Double> spareDouble4 = DbTableModel.Column.doubleColumn("fSpareFiled4");
    public static final DbTableModel.Column<Double> spareDouble5 = DbTableModel.Column.doubleColumn("fSpareFiled5");

    /**
     * Assigned exactly once, in the static block below.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        // Static initializers run in textual order, so every column constant above is already set
        // here; moving this block above the declarations would add nulls.
        Collection<DbTableModel.Column> columns = new ArrayList<>();
        // The 31 adds fix the column order, which the ArrayList keeps as inserted.
        columns.add(id);
        columns.add(orderId);
        columns.add(deviceName);
        columns.add(message);
        columns.add(brand);
        columns.add(messageType);
        columns.add(userPhone);
        columns.add(nDeviceType);
        columns.add(isActive);
        columns.add(nShopID);
        columns.add(nUserID);
        columns.add(dateTime);
        columns.add(updateFlag);
        columns.add(isUpdated);
        columns.add(nOperationTime);
        columns.add(platform);
        columns.add(sSpareField1);
        columns.add(spareString2);
        columns.add(spareString3);
        columns.add(spareString4);
        columns.add(spareString5);
        columns.add(spareLong1);
        columns.add(spareLong2);
        columns.add(spareLong3);
        columns.add(spareLong4);
        columns.add(spareLong5);
        columns.add(spareDouble1);
        columns.add(spareDouble2);
        columns.add(spareDouble3);
        columns.add(spareDouble4);
        columns.add(spareDouble5);
        // Wrapped as unmodifiable so callers get UnsupportedOperationException on add or remove;
        // the backing list is local, so nothing else can change it.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Static nested class, so a table definition can be built without an OrderMessageModel
     * instance or Context.
     */
    public static class OrderMessageTable extends DbTableModel.Table {

        public OrderMessageTable() {
            // Referencing COLUMNS forces OrderMessageModel's static initialization first, so the
            // table always receives the complete column set.
            super("T_ORDER_MESSAGE", COLUMNS);
        }
    }

}
