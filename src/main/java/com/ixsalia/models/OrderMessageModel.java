package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Column constants and the table definition for order messages; this class adds nothing to
 * BaseModel5 beyond its constructor.
 */
public class OrderMessageModel extends BaseModel5 {

    public OrderMessageModel(Context context) {
        super(context);
    }

    /**
     * Each constant pairs a Java type with an exact column name string. The strings, not the field
     * names, are passed on, so they must match the stored column names.
     */
    public static final BaseModel2.Column<Long> id = BaseModel2.Column.longColumn("_id");
    public static final BaseModel2.Column<Long> orderId = BaseModel2.Column.longColumn("nOrderID");
    public static final BaseModel2.Column<String>deviceName = BaseModel2.Column.stringColumn("sDeviceName");
    public static final BaseModel2.Column<String> message = BaseModel2.Column.stringColumn("sMessage");
    public static final BaseModel2.Column<String> brand = BaseModel2.Column.stringColumn("sBrand");
    public static final BaseModel2.Column<Integer> messageType = BaseModel2.Column.intColumn("nMessageType");
    public static final BaseModel2.Column<Long> userPhone = BaseModel2.Column.longColumn("nUserPhone");
    public static final BaseModel2.Column<Integer> nDeviceType = BaseModel2.Column.intColumn("nDeviceType");
    public static final BaseModel2.Column<String> isActive = BaseModel2.Column.stringColumn("nIsActive");
    public static final BaseModel2.Column<Long> nShopID = BaseModel2.Column.longColumn("nShopID");
    public static final BaseModel2.Column<Long> nUserID = BaseModel2.Column.longColumn("nUserID");
    public static final BaseModel2.Column<Long> dateTime = BaseModel2.Column.longColumn("nDateTime");
    public static final BaseModel2.Column<Long> updateFlag = BaseModel2.Column.longColumn("nUpdateFlag");
    public static final BaseModel2.Column<Long>  isUpdated = BaseModel2.Column.longColumn("nIsUpdated");
    public static final BaseModel2.Column<Long> nOperationTime = BaseModel2.Column.longColumn("nOperationTime");
    public static final BaseModel2.Column<String> platform = BaseModel2.Column.stringColumn("sPlatform");
    public static final BaseModel2.Column<String> sSpareField1 = BaseModel2.Column.stringColumn("sSpareField1");
    public static final BaseModel2.Column<String> spareString2 = BaseModel2.Column.stringColumn("sSpareField2");
    public static final BaseModel2.Column<String> spareString3 = BaseModel2.Column.stringColumn("sSpareField3");
    public static final BaseModel2.Column<String> spareString4 = BaseModel2.Column.stringColumn("sSpareField4");
    public static final BaseModel2.Column<String> spareString5 = BaseModel2.Column.stringColumn("sSpareField5");
    public static final BaseModel2.Column<Long> spareLong1 = BaseModel2.Column.longColumn("nSpareFiled1");
    public static final BaseModel2.Column<Long> spareLong2 = BaseModel2.Column.longColumn("nSpareFiled2");
    public static final BaseModel2.Column<Long> spareLong3 = BaseModel2.Column.longColumn("nSpareFiled3");
    public static final BaseModel2.Column<Long> spareLong4 = BaseModel2.Column.longColumn("nSpareFiled4");
    public static final BaseModel2.Column<Long> spareLong5 = BaseModel2.Column.longColumn("nSpareFiled5");
    public static final BaseModel2.Column<Double> spareDouble1 = BaseModel2.Column.doubleColumn("fSpareFiled1");
    public static final BaseModel2.Column<Double> spareDouble2 = BaseModel2.Column.doubleColumn("fSpareFiled2");
    public static final BaseModel2.Column<Double> spareDouble3 = BaseModel2.Column.doubleColumn("fSpareFiled3");
    public static final BaseModel2.Column<Double> spareDouble4 = BaseModel2.Column.doubleColumn("fSpareFiled4");
    public static final BaseModel2.Column<Double> spareDouble5 = BaseModel2.Column.doubleColumn("fSpareFiled5");

    /**
     * An unmodifiable view, and every OrderMessageTable is given this same instance.
     */
    public static final Collection<BaseModel2.Column> COLUMNS;

    static {
        // Static initialisers run in source order, so this block must stay below the column fields
        // it reads.
        Collection<BaseModel2.Column> columns = new ArrayList<>();
        // Columns are added in declaration order, starting with the _id key; a column left out
        // here is not passed to OrderMessageTable.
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
        // Callers cannot add or remove columns through COLUMNS; the backing list is reachable only
        // inside this block.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * Table definition for T_ORDER_MESSAGE, built from the full COLUMNS list.
     */
    public static class OrderMessageTable extends BaseModel2.Table {

        public OrderMessageTable() {
            // The table name and column list are fixed, so every instance describes the same
            // table.
            super("T_ORDER_MESSAGE", COLUMNS);
        }
    }

}
