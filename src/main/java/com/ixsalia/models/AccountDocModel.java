/*
 * Stores and reads account income and withdrawal records of the current shop in T_ACCOUNTDOC. Each
 * Column constant names one table field, and COLUMNS gathers them for AccountDocEntry, the row
 * holder that DbTableModel.readRow fills from a cursor. Query methods call setWhere first and then
 * read(), so the filter must be set before the read. Updates run SQL through getDatabase() and set
 * nIsUpdated to 1 for rows matched by sText, or to 0 via setUpdatedState. Every query and update
 * here also filters on nShopID with getShopId().
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.models.DbTableModel.Column;
import com.ixsalia.models.DbTableModel.Table;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Inherits create(), read(), setWhere(), getDatabase(), getTableName() and getShopId() from
 * DocumentModel and its bases; this class adds only column definitions and sText-based lookups and
 * flag updates.
 */
public class AccountDocModel extends DocumentModel {
    /**
     * Row key; getById matches it together with nShopID.
     */
    public static final Column<Long> id = Column.longColumn("_id");
    /**
     * Each read and update in this class filters on this column with getShopId(), so rows of other
     * shops are never returned or changed by it.
     */
    public static final Column<Long> shopIdColumn = Column.longColumn("nShopID");

    /** company account id  */
    public static final Column<Long> accountIdColumn = Column.longColumn("nAccountID");
    /** Company account Name */
    public static final Column<String> accountNameColumn = Column.stringColumn("sAccountName");
    /** 800001:Income, 800002:Withdraw*/
    public static final Column<Long> transacTypeColumn = Column.longColumn("nAccountTransacType");
    /** 1: Increase the amount of money (Income)   -1:Reduce the amount of money (Withdrawal)  */
    public static final Column<Long> moneyDirectionColumn = Column.longColumn("nMoneyDirection");
    /** amount of money  */
    public static final Column<Double> accountAmountColumn = Column.doubleColumn("fAccountAmount");
    /** text, unique guid.  */
    public static final Column<String> sText = Column.stringColumn("sText");
    public static final Column<Long> userIdColumn = Column.longColumn("nUserID");
    public static final Column<Long> dateTimeColumn = Column.longColumn("nDateTime");
    /** -1: deleted   0: normal  */
    public static final Column<Long> nDeletionFlag = Column.longColumn("nDeletionFlag");
    public static final Column<Long> productDocIdColumn = Column.longColumn("nProductdocID");
    /**
     * markUpdated raises this by 2 on each call and starts it at 2 when it is null.
     */
    public static final Column<Long> updateFlagColumn = Column.longColumn("nUpdateFlag");
    /** 0: not updated   1: updated  */
    public static final Column<Long> isUpdatedColumn = Column.longColumn("nIsUpdated");
    /**
     * Matched exactly by getNotUpdatedByTextAndOperationTime, and against either of two given
     * times in markUpdated.
     */
    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");
    public static final Column<String> platformColumn = Column.stringColumn("sPlatform");
    /** warehouse id  */
    public static final Column<Long> warehouseIdColumn = Column.longColumn("nWarehouseID");
    /** spare text 1 */
    public static final Column<String> sSpareField1 = Column.stringColumn("sSpareField1");
    /** spare text 2 */
    public static final Column<String> spareTextColumn2 = Column.stringColumn("sSpareField2");
    /** spare text 3 */
    public static final Column<String> spareTextColumn3 = Column.stringColumn("sSpareField3");
    /** spare text 4 */
    public static final Column<String> spareTextColumn4 = Column.stringColumn("sSpareField4");
    /** spare text 5 */
    public static final Column<String> spareTextColumn5 = Column.stringColumn("sSpareField5");
    /** spare long 1 */
    public static final Column<Long> nSpareField1 = Column.longColumn("nSpareField1");
    /** spare long 2 */
    public static final Column<Long> spareLongColumn2 = Column.longColumn("nSpareField2");
    /** spare long 3 */
    public static final Column<Long> spareLongColumn3 = Column.longColumn("nSpareField3");
    /** spare long 4 */
    public static final Column<Long> spareLongColumn4 = Column.longColumn("nSpareField4");
    /** spare long 5 */
    public static final Column<Long> spareLongColumn5 = Column.longColumn("nSpareField5");
    /** spare double 1 */
    public static final Column<Double> spareDoubleColumn1 = Column.doubleColumn("fSpareField1");
    /** spare double 2 */
    public static final Column<Double> spareDoubleColumn2 = Column.doubleColumn("fSpareField2");
    /** spare double 3 */
    public static final Column<Double> spareDoubleColumn3 = Column.doubleColumn("fSpareField3");
    /** spare double 4 */
    public static final Column<Double> spareDoubleColumn4 = Column.doubleColumn("fSpareField4");
    /** spare double 5 */
    public static final Column<Double> spareDoubleColumn5 = Column.doubleColumn("fSpareField5");

    /**
     * Read-only column set passed to AccountDocEntry as the table definition; a Column constant
     * that is not added in the block below is not part of that definition.
     */
    public static final Collection<Column> COLUMNS;
    static {
        final ArrayList<Column> list = new ArrayList<>();
        list.add(id);
        list.add(shopIdColumn);
        list.add(accountIdColumn);
        list.add(accountNameColumn);
        list.add(transacTypeColumn);
        list.add(moneyDirectionColumn);
        list.add(accountAmountColumn);
        list.add(sText);
        list.add(userIdColumn);
        list.add(dateTimeColumn);
        list.add(nDeletionFlag);
        list.add(productDocIdColumn);
        list.add(updateFlagColumn);
        list.add(productDocIdColumn);
        list.add(updateFlagColumn);
        list.add(isUpdatedColumn);
        list.add(nOperationTime);
        list.add(platformColumn);
        list.add(warehouseIdColumn);
        list.add(sSpareField1);
        list.add(spareTextColumn2);
        list.add(spareTextColumn3);
        list.add(spareTextColumn4);
        list.add(spareTextColumn5);
        list.add(nSpareField1);
        list.add(spareLongColumn2);
        list.add(spareLongColumn3);
        list.add(spareLongColumn4);
        list.add(spareLongColumn5);
        list.add(spareDoubleColumn1);
        list.add(spareDoubleColumn2);
        list.add(spareDoubleColumn3);
        list.add(spareDoubleColumn4);
        list.add(spareDoubleColumn5);
        // Wrapping the list stops callers from changing the shared column set after the class is
        // loaded.
        COLUMNS = Collections.unmodifiableCollection(list);
    }

    /**
     * Code strings for the two transaction types; they are Strings, while transacTypeColumn holds
     * a Long.
     */
    public static String ACCOUNT_TYPE_CODE_1 = "800001";//Income
    public static String ACCOUNT_TYPE_CODE_2 = "800002";//Withdrawals

    public static String ENABLED_FLAG = "1";//Enable，  Can be used as a default
    public static String DISABLED_FLAG = "-1";//Deactivate,  No new adds can be made

    public AccountDocModel(Context context) {
        super(context);
    }

    /**
     * Returns false without writing anything, so a plain create() on this model stores no row;
     * save() is the path that reaches the parent insert.
     */
    @Override
    public boolean create() {
        return false;
    }

    /**
     * Calls the parent create() directly, which bypasses the override above, and passes on its
     * result unchanged: true only when the parent insert reports success.
     */
    public boolean save() {
        boolean result = super.create();
        if (!result) {
            return false;
        }
        return true;
    }

    /**
     * Row holder bound to T_ACCOUNTDOC with COLUMNS. Query methods create one per cursor row and
     * fill it with DbTableModel.readRow.
     */
    public static class AccountDocEntry extends Table {
        public AccountDocEntry() {
            super("T_ACCOUNTDOC", COLUMNS);
        }
    }

    /**
     * Returns the rows of the current shop whose sText equals param and whose nIsUpdated is 0, in
     * cursor order, or an empty list when none match. A null cursor from read() is raised as a
     * NullPointerException rather than returned as an empty list.
     */
    public ArrayList<AccountDocEntry> getNotUpdatedByText(String param) {
        setWhere("sText = ? and nShopID = ? and nIsUpdated=0", new String[]{param, getShopId()});
        Cursor order = read();
        if (order == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<AccountDocEntry> orders = new ArrayList<>();
        while (order.moveToNext()) {
            AccountDocEntry t_order = new AccountDocEntry();
            DbTableModel.readRow(order, t_order);
            orders.add(t_order);
        }
        order.close();
        return orders;
    }

    /**
     * Flags rows of the current shop whose sText equals addText and whose nOperationTime equals
     * either given time. nIsUpdated becomes 1 and nUpdateFlag rises by 2, e.g. null becomes 2 and
     * 3 becomes 5. Both times are bound as decimal strings.
     */
    public void markUpdated(String addText, long itemOperationTime2, long operationTime) {
        getDatabase().execSQL("UPDATE t_accountdoc set nUpdateFlag= case when nUpdateFlag is null then 2 else nUpdateFlag+2 end" +
                        ", nIsUpdated = 1 " +
                        " Where sText = ? and nShopID = ? and (nOperationTime =? or nOperationTime =?)"
                , new String[]{addText, getShopId(), itemOperationTime2 + ""
                        , operationTime + ""
                });
    }

    /**
     * Looks up by _id within the current shop and still returns a list. param goes through
     * String.valueOf, so a null Long is bound as the text "null".
     */
    public ArrayList<AccountDocEntry> getById(Long param) {
        setWhere("_id = ? and nShopID = ?", new String[]{String.valueOf(param), getShopId()});
        Cursor order = read();
        if (order == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<AccountDocEntry> orders = new ArrayList<>();
        while (order.moveToNext()) {
            AccountDocEntry t_order = new AccountDocEntry();
            DbTableModel.readRow(order, t_order);
            orders.add(t_order);
        }
        order.close();
        return orders;
    }

    /**
     * Same filter as getNotUpdatedByText plus an exact nOperationTime match: with oprationTime
     * 1700, only unflagged rows stamped 1700 are returned.
     */
    public ArrayList<AccountDocEntry> getNotUpdatedByTextAndOperationTime(String params, long oprationTime) {
        setWhere("sText = ? and nShopID = ? and nIsUpdated=0 and nOperationTime=?", new String[]{params, getShopId(), oprationTime + ""});
        Cursor order = read();
        if (order == null) {
            throw new NullPointerException("cursor is null");
        }
        ArrayList<AccountDocEntry> orders = new ArrayList<>();
        while (order.moveToNext()) {
            AccountDocEntry t_order = new AccountDocEntry();
            DbTableModel.readRow(order, t_order);
            orders.add(t_order);
        }
        order.close();
        return orders;
    }

    /**
     * Sets nIsUpdated to "1" or "0" on every row of the current shop whose sText equals addText,
     * whatever its operation time. It returns true without checking how many rows changed; an SQL
     * error from execSQL surfaces as an exception.
     */
    public boolean setUpdatedState(boolean isUpdated, String addText) {
        // The table comes from getTableName(), whereas markUpdated names t_accountdoc directly;
        // SQLite table names are not case sensitive.
        String sql = "UPDATE " + getTableName() + " set nIsUpdated = ? Where sText = ? and nShopID = ?";
        getDatabase().execSQL(sql, new Object[]{isUpdated ? "1" : "0", addText, getShopId()});
        return true;
    }
}
