/*
 * Maps the columns of the T_ACCOUNT table and reads account rows into AccountItem lists scoped to
 * a shop. A static block collects the column descriptors into COLUMNS, and AccountEntity pairs
 * that list with the table name. Both color getters share loadAccounts and pass it a mapper that
 * turns a running counter into a palette color, wrapping around the palette. The remaining methods
 * build on the base model's query, update and transaction helpers.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.infrastructure.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import kotlin.jvm.functions.Function1;

public class AccountTable extends BaseDataModel {

    /**
     * Resolved once, when the class is first loaded, so the application and its resources must
     * already be available at that point.
     */
    public static    String               alipayLabel                  = RootApplication.getApplication().getString(R.string.pos_pay_Alipay);
    public static final DbTableModel.Column<Long>   idColumn           = DbTableModel.Column.longColumn("_id");
    public static final DbTableModel.Column<Long>   nShopID            = DbTableModel.Column.longColumn("nShopID");
    public static final DbTableModel.Column<Long>   accountIdColumn    = DbTableModel.Column.longColumn("nAccountID");
    public static final DbTableModel.Column<Long>   accountTypeColumn  = DbTableModel.Column.longColumn("nAccountType");
    public static final DbTableModel.Column<String> accountNameColumn  = DbTableModel.Column.stringColumn("sAccountName");
    public static final DbTableModel.Column<Double> accountValueColumn = DbTableModel.Column.doubleColumn("fAccountValue");
    public static final DbTableModel.Column<Long> dateTimeColumn = DbTableModel.Column.longColumn("nDateTime");
    public static final DbTableModel.Column<Long> nUserID = DbTableModel.Column.longColumn("nUserID");
    public static final DbTableModel.Column<String> sText = DbTableModel.Column.stringColumn("sText");
    public static final DbTableModel.Column<Long> updateFlagColumn = DbTableModel.Column.longColumn("nUpdateFlag");
    public static final DbTableModel.Column<Long> isUpdatedColumn = DbTableModel.Column.longColumn("nIsUpdated");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.longColumn("nOperationTime");
    public static final DbTableModel.Column<String> platformColumn = DbTableModel.Column.stringColumn("sPlatform");
    public static final DbTableModel.Column<Long> warehouseIdColumn = DbTableModel.Column.longColumn("nWarehouseID");
    public static final DbTableModel.Column<String> isActiveColumn = DbTableModel.Column.stringColumn("sIsActive");
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.stringColumn("sSpareField1");
    public static final DbTableModel.Column<String> spareField2 = DbTableModel.Column.stringColumn("sSpareField2");
    public static final DbTableModel.Column<String> spareField3 = DbTableModel.Column.stringColumn("sSpareField3");
    public static final DbTableModel.Column<String> spareField4 = DbTableModel.Column.stringColumn("sSpareField4");
    public static final DbTableModel.Column<String> spareField5 = DbTableModel.Column.stringColumn("sSpareField5");
    public static final DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.longColumn("nSpareField1");
    public static final DbTableModel.Column<Long> spareLongField2 = DbTableModel.Column.longColumn("nSpareField2");
    public static final DbTableModel.Column<Long> spareLongField3 = DbTableModel.Column.longColumn("nSpareField3");
    public static final DbTableModel.Column<Long> spareLongField4 = DbTableModel.Column.longColumn("nSpareField4");
    public static final DbTableModel.Column<Long> spareLongField5 = DbTableModel.Column.longColumn("nSpareField5");
    public static final DbTableModel.Column<Double> spareDoubleField1 = DbTableModel.Column.doubleColumn("fSpareField1");
    public static final DbTableModel.Column<Double> spareDoubleField2 = DbTableModel.Column.doubleColumn("fSpareField2");
    public static final DbTableModel.Column<Double> spareDoubleField3 = DbTableModel.Column.doubleColumn("fSpareField3");
    public static final DbTableModel.Column<Double> spareDoubleField4 = DbTableModel.Column.doubleColumn("fSpareField4");
    public static final DbTableModel.Column<Double> spareDoubleField5 = DbTableModel.Column.doubleColumn("fSpareField5");

    /**
     * Holds every column above in declaration order. The wrapper is unmodifiable, so callers
     * cannot add or remove columns.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        ArrayList<DbTableModel.Column> columns = new ArrayList<>();
        columns.add(idColumn);
        columns.add(nShopID);
        columns.add(accountIdColumn);
        columns.add(accountTypeColumn);
        columns.add(accountNameColumn);
        columns.add(accountValueColumn);
        columns.add(dateTimeColumn);
        columns.add(nUserID);
        columns.add(sText);
        columns.add(updateFlagColumn);
        columns.add(isUpdatedColumn);
        columns.add(nOperationTime);
        columns.add(platformColumn);
        columns.add(warehouseIdColumn);
        columns.add(isActiveColumn);
        columns.add(sSpareField1);
        columns.add(spareField2);
        columns.add(spareField3);
        columns.add(spareField4);
        columns.add(spareField5);
        columns.add(nSpareField1);
        columns.add(spareLongField2);
        columns.add(spareLongField3);
        columns.add(spareLongField4);
        columns.add(spareLongField5);
        columns.add(spareDoubleField1);
        columns.add(spareDoubleField2);
        columns.add(spareDoubleField3);
        columns.add(spareDoubleField4);
        columns.add(spareDoubleField5);
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    public AccountTable(Context context) {
        super(context);
    }

    @Override
    public boolean create() {
        return false;
    }

    /**
     * Pairs the table name with COLUMNS. getAccountsById creates one per cursor row and fills it
     * from that row.
     */
    public static class AccountEntity extends DbTableModel.Table {
        public AccountEntity() {
            super("T_ACCOUNT", COLUMNS);
        }
    }

    /**
     * A palette of 13 ARGB ints. textColorAt wraps indexes around it, so index 13 reuses entry 0.
     */
    public static final int[] textColors = {
            -2140854, -22444, -9843340, -9325331,
            -3566125, -10497569, -12503, -1213011,
            -7085675, -3878029, -12341009, -222653,
            -492420};
    /**
     * A palette of 7 ARGB ints. backgroundColorAt wraps indexes around it, so index 9 gives entry
     * 2.
     */
    public static final int[] backgroundColors = {
            -458752, -6946561, -16692530, -6133504,
            -16738733, -6946739, -2792704};

    /**
     * The index must be non-negative, because a negative remainder would fall outside the array.
     * loadAccounts only passes counts that start at 0.
     */
    public static int textColorAt(int index) {
        return textColors[index % textColors.length];
    }

    public static int backgroundColorAt(int index) {
        return backgroundColors[index % backgroundColors.length];
    }

    /**
     * A null or empty list succeeds without opening a transaction. Otherwise every item's flag is
     * written with updateFlag inside one transaction.
     */
    public boolean insertAll(ArrayList<AccountItem> list) {
        if (list == null || list.isEmpty()) {
            return true;
        }
        try {
            beginTransaction();
            for (AccountItem item : list) {
                // If any single update fails, the method returns before setTransactionSuccessful.
                // The finally block then ends the transaction without committing, so none of the
                // earlier updates stick.
                if (!updateFlag(item.ID, item.flag)) {
                    return false;
                }
            }
            setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on every path, including the early return and the exception path, so the
            // transaction opened above is always closed.
            endTransaction();
        }
    }

    @Override
    public boolean deleteById(long nAccountID) {
        return super.deleteById(nAccountID);
    }

    public ArrayList<AccountItem> getAccountsWithTextColor(boolean hasAccount, boolean retrieveBooks) {
        return loadAccounts(hasAccount, retrieveBooks, new PrimaryColorMapper(this));
    }

    public ArrayList<AccountItem> getAccountsWithBackground(boolean hasAccount, boolean retrieveBooks) {
        return loadAccounts(hasAccount, retrieveBooks, new SecondaryColorMapper(this));
    }

    @Override
    public boolean updateName(long nAccountId, String name) {
        return super.updateName(nAccountId, name);
    }

    /**
     * Takes the first row matching the id and reads its sAccountName. If there is no row, it
     * returns null. The cursor is closed before returning.
     */
    public String getAccountName(String nAccountID) {
        Cursor cursor = super.queryById(nAccountID);
        String result = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("sAccountName")) : null;
        cursor.close();
        return result;
    }

    /**
     * Restricts the read to rows whose _id matches and whose nShopID equals the current shop,
     * passing both as bound arguments.
     */
    public ArrayList<AccountTable.AccountEntity> getAccountsById(String nAccountID) {
        setWhere("_id = ? and nShopID = ?", new String[]{nAccountID, getShopID()});
        Cursor cursor = read();
        // A null cursor from read() is turned into an exception instead of an empty list.
        if(cursor==null) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<AccountTable.AccountEntity> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            AccountTable.AccountEntity entity = new AccountTable.AccountEntity();
            DbTableModel.fillFromCursor(cursor, entity);
            result.add(entity);
        }
        cursor.close();
        return result;
    }

    /**
     * When hasAccount is false, every row is returned and no color is set. When it is true, only
     * rows whose nSpareField1 equals 1 are kept, and each kept row gets a color. retrieveBooks
     * chooses which of the base model's lists to read.
     */
    private ArrayList<AccountItem> loadAccounts(boolean hasAccount, boolean retrieveBooks, Function1<Integer, Integer> colorFactory) {
        ArrayList<AccountItem> result = new ArrayList<>();
        Cursor cursor = retrieveBooks ? getBookList() : getList();
        // Column positions are looked up once, on the first row, and reused for the remaining
        // rows.
        int index = -1;
        int indexID = -1;
        int indexName = -1;
        int indexIsBook = -1;
        boolean firstLoad = true;
        // Counts only the rows that receive a color, so skipped rows leave no gaps. The third kept
        // row gets the color for index 2, even if rows before it were skipped.
        int loadindex = 0;
        while (cursor.moveToNext()) {
            if (firstLoad) {
                indexID = cursor.getColumnIndex("_id");
                indexName = cursor.getColumnIndex("sAccountName");
                index = cursor.getColumnIndex("nAccountID");
                indexIsBook = cursor.getColumnIndex("nSpareField1");
                firstLoad = false;
            }
            // The nSpareField1 column marks a row as a book when its value is 1.
            final boolean isBook = cursor.getInt(indexIsBook) == 1;
            if (!hasAccount || isBook) {
                AccountItem accountItem = new AccountItem(cursor.getLong(indexID), cursor.getString(indexName), cursor.getInt(index), isBook);
                if (hasAccount) {
                    // colorFactory turns the running counter into a palette entry. With the text
                    // mapper, the fourteenth kept row (counter 13) wraps back to textColors[0].
                    accountItem.textColorOrBackgroundID = colorFactory.invoke(loadindex++);
                }
                result.add(accountItem);
            }
        }
        // The cursor is closed only after every row has been read.
        cursor.close();
        return result;
    }
}
