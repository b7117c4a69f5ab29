/*
 * Data access for the T_PRODUCTDOC order line table: typed column constants, a fixed column list
 * used to build ProductDoc row models, and queries limited to the current shop. Each query method
 * first sets a selection (and sometimes a projection) on the state it inherits from
 * TaxProductBase, then calls read() and turns the Cursor into lists or single values.
 * countBySearch and markUpdated bypass that path and run raw SQL on getDatabase(). The constructor
 * creates two helper models, and close() releases them after the base resources.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 订单商品明细（T_PRODUCTDOC）数据访问类
 */

public class ProductDocDao extends TaxProductBase {

    /**
     * Each constant ties a Java value type to the exact SQL column name; queries below hard-code
     * many of these same names as strings, so renaming a column means editing both.
     */
    public static final DbTableModel.Column<Long> id = DbTableModel.Column.ofLong("_id");
    public static final DbTableModel.Column<Long> nShopID = DbTableModel.Column.ofLong("nShopID");
    public static final DbTableModel.Column<Long> productTransacType = DbTableModel.Column.ofLong("nProductTransacType");
    public static final DbTableModel.Column<Long> stockDirection = DbTableModel.Column.ofLong("nStcokDirection");
    public static final DbTableModel.Column<Long> bPartnerID = DbTableModel.Column.ofLong("nBPartnerID");
    public static final DbTableModel.Column<Long> nProductID = DbTableModel.Column.ofLong("nProductID");
    public static final DbTableModel.Column<String> sProductName = DbTableModel.Column.ofString("sProductName");
    public static final DbTableModel.Column<Double> productQty = DbTableModel.Column.ofDouble("nProductQty");
    public static final DbTableModel.Column<Double> stockQty = DbTableModel.Column.ofDouble("nStockQty");
    public static final DbTableModel.Column<Long> productUnit = DbTableModel.Column.ofLong("nProductUnit");
    public static final DbTableModel.Column<Double> price = DbTableModel.Column.ofDouble("fPrice");
    //成交金额
    public static final DbTableModel.Column<Double> amount = DbTableModel.Column.ofDouble("fAmount");
    public static final DbTableModel.Column<Double> stockAmount = DbTableModel.Column.ofDouble("fStockAmount");
    //实收
    public static final DbTableModel.Column<Double> received = DbTableModel.Column.ofDouble("fReceived");
    public static final DbTableModel.Column<Long> physicalInventoryID = DbTableModel.Column.ofLong("nPhysicalInventoryID");
    public static final DbTableModel.Column<Long> nUserID = DbTableModel.Column.ofLong("nUserID");
    public static final DbTableModel.Column<String> sText = DbTableModel.Column.ofString("sText");
    public static final DbTableModel.Column<Long> dateTime = DbTableModel.Column.ofLong("nDateTime");
    //deleted
    public static final DbTableModel.Column<Long> nDeletionFlag = DbTableModel.Column.ofLong("nDeletionFlag");
    public static final DbTableModel.Column<Long> updateFlag = DbTableModel.Column.ofLong("nUpdateFlag");
    public static final DbTableModel.Column<String> bPartnerContact = DbTableModel.Column.ofString("sBPartnerContact");
    public static final DbTableModel.Column<String> bPartnerMobile = DbTableModel.Column.ofString("sBPartnerMobile");
    public static final DbTableModel.Column<Long> warehouseID = DbTableModel.Column.ofLong("nWarehouseID");
    public static final DbTableModel.Column<String> orderNo = DbTableModel.Column.ofString("sOrderNo");
    public static final DbTableModel.Column<String> itemNo = DbTableModel.Column.ofString("sItemNo");
    public static final DbTableModel.Column<Double> discount = DbTableModel.Column.ofDouble("fDiscount");
    public static final DbTableModel.Column<String> refNo = DbTableModel.Column.ofString("sRefNo");
    public static final DbTableModel.Column<String> headerText = DbTableModel.Column.ofString("sHeaderText");
    public static final DbTableModel.Column<Double> stockPrice = DbTableModel.Column.ofDouble("fStockPrice");
    public static final DbTableModel.Column<String> sItemText = DbTableModel.Column.ofString("sItemText");
    public static final DbTableModel.Column<Double> fee = DbTableModel.Column.ofDouble("fFee");
    public static final DbTableModel.Column<Long> isUpdated = DbTableModel.Column.ofLong("nIsUpdated");
    public static final DbTableModel.Column<Long> nOperationTime = DbTableModel.Column.ofLong("nOperationTime");
    public static final DbTableModel.Column<String> platform = DbTableModel.Column.ofString("sPlatform");
    public static final DbTableModel.Column<String> sSpareField1 = DbTableModel.Column.ofString("sSpareField1");
    public static final DbTableModel.Column<String> spareText2 = DbTableModel.Column.ofString("sSpareField2");
    public static final DbTableModel.Column<String> spareText3 = DbTableModel.Column.ofString("sSpareField3");
    public static final DbTableModel.Column<String> spareText4 = DbTableModel.Column.ofString("sSpareField4");
    public static final DbTableModel.Column<String> spareText5 = DbTableModel.Column.ofString("sSpareField5");
    public static final DbTableModel.Column<Long> nSpareField1 = DbTableModel.Column.ofLong("nSpareField1");
    public static final DbTableModel.Column<Long> spareLong2 = DbTableModel.Column.ofLong("nSpareField2");
    public static final DbTableModel.Column<Long> spareLong3 = DbTableModel.Column.ofLong("nSpareField3");
    public static final DbTableModel.Column<Long> spareLong4 = DbTableModel.Column.ofLong("nSpareField4");
    public static final DbTableModel.Column<Long> spareLong5 = DbTableModel.Column.ofLong("nSpareField5");
    public static final DbTableModel.Column<Double> spareReal1 = DbTableModel.Column.ofDouble("fSpareField1");
    public static final DbTableModel.Column<Double> spareReal2 = DbTableModel.Column.ofDouble("fSpareField2");
    public static final DbTableModel.Column<Double> spareReal3 = DbTableModel.Column.ofDouble("fSpareField3");
    public static final DbTableModel.Column<Double> spareReal4 = DbTableModel.Column.ofDouble("fSpareField4");
    public static final DbTableModel.Column<Double> spareReal5 = DbTableModel.Column.ofDouble("fSpareField5");

    /**
     * Created in the constructor and closed in close(); none of the methods shown here use it in
     * any other way.
     */
    private StockModel orderHelper;


    /**
     * Created and released the same way as orderHelper.
     */
    private ProductModel stockHelper;

    String cachedKey = null;


    /**
     * Every column of the table, in declaration order; ProductDoc passes this collection to its
     * table model, so a new column constant must also be added in the static block to be part of
     * ProductDoc.
     */
    public static final Collection<DbTableModel.Column> COLUMNS;

    static {
        ArrayList<DbTableModel.Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(nShopID);
        columns.add(productTransacType);
        columns.add(stockDirection);
        columns.add(bPartnerID);
        columns.add(nProductID);
        columns.add(sProductName);
        columns.add(productQty);
        columns.add(stockQty);
        columns.add(productUnit);
        columns.add(price);
        columns.add(amount);
        columns.add(stockAmount);
        columns.add(received);
        columns.add(physicalInventoryID);
        columns.add(nUserID);
        columns.add(sText);
        columns.add(dateTime);
        columns.add(nDeletionFlag);
        columns.add(updateFlag);
        columns.add(bPartnerContact);
        columns.add(bPartnerMobile);
        columns.add(warehouseID);
        columns.add(orderNo);
        columns.add(itemNo);
        columns.add(discount);
        columns.add(refNo);
        columns.add(headerText);
        columns.add(stockPrice);
        columns.add(sItemText);
        columns.add(fee);
        columns.add(isUpdated);
        columns.add(nOperationTime);
        columns.add(platform);
        columns.add(sSpareField1);
        columns.add(spareText2);
        columns.add(spareText3);
        columns.add(spareText4);
        columns.add(spareText5);
        columns.add(nSpareField1);
        columns.add(spareLong2);
        columns.add(spareLong3);
        columns.add(spareLong4);
        columns.add(spareLong5);
        columns.add(spareReal1);
        columns.add(spareReal2);
        columns.add(spareReal3);
        columns.add(spareReal4);
        columns.add(spareReal5);
        // Wrapping the list means callers sharing COLUMNS cannot add or remove columns at runtime.
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * The helpers are built here with the same Context, so every instance owns two extra models
     * that close() must release.
     */
    public ProductDocDao(Context context) {
        super(context);
        this.orderHelper = new StockModel(context);
        this.stockHelper = new ProductModel(context);
    }


    /**
     * Reads the order's extra discount rows: type 100045 lines with no product (nProductID null or
     * 0). Returns an empty list when there are none or when read() gives no cursor.
     */
    public ArrayList<ExtraDiscount> listExtraDiscounts(String orderNo) {
        ArrayList<ExtraDiscount> result = new ArrayList<>();
        setSelection("(nProductID is null or nProductID = 0) and nShopID = ? and sOrderNo = ? and nProductTransacType = 100045", new String[]{getShopID(), orderNo});
        // Column order here fixes the cursor indexes 0, 1 and 2 read in the loop below.
        setProjection("sProductName, fAmount, nStcokDirection");
        Cursor c = read();
        if (c != null) {
            while (c.moveToNext()) {
                // The third constructor argument is true only when nStcokDirection is exactly
                // 300002; any other direction, including 0, gives false.
                ExtraDiscount extraDiscount = new ExtraDiscount(c.getString(0), c.getDouble(1), c.getLong(2) == 300002L);
                result.add(extraDiscount);
            }
            c.close();
        }

        return result;
    }
    /**
     * 查询订单号对应的商品明细（不含类型 100044、100045 的记录）
     *
     * @param orderNo 订单号
     * @return 查询结果；订单号为空时返回 null
     */
    public Cursor queryOrderItems(String orderNo) {
        Cursor cursor = null;
        if (!orderNo.equals("")) {

            // Results are always limited to the current shop, so the same order number in another
            // shop is not returned.
            setSelection("nShopID = ? and sOrderNo = ? and nProductTransacType!=100044 and nProductTransacType != 100045", new String[]{getShopID(), orderNo});
            cursor = read();
        }
        return cursor;
    }

    /**
     * 查询订单折扣金额
     */
    public Double findDiscountAmount(String orderNo) {
        // Unlike listExtraDiscounts, this matches only the type 100045 line whose nProductID is
        // exactly 101.
        setSelection("(nProductID = 101) and nShopID = ? and sOrderNo = ? and nProductTransacType = 100045", new String[]{getShopID(), orderNo});
        setProjection("fAmount");
        Cursor c = read();
        // Stays null when no row matches, so callers can tell "no discount line" apart from a
        // stored amount of 0.
        Double discountAmount = null;
        // If several rows match, only the first one's fAmount is returned.
        if (c.moveToFirst()) {
            discountAmount = c.getDouble(0);
        }
        c.close();
        return discountAmount;

    }

    /**
     * The product id is bound as a string parameter; every matching row in the current shop is
     * copied into its own ProductDoc.
     */
    public ArrayList<ProductDoc> listByProductId(String productId) {
        setSelection("nProductID = ? and nShopID = ?", new String[]{productId, getShopID()});
        Cursor c = read();
        // A missing cursor is reported as a NullPointerException rather than an empty list, so
        // callers see a failed query as an error.
        if (null == c) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<ProductDoc> result = new ArrayList<>();
        while (c.moveToNext()) {
            ProductDoc productDoc = new ProductDoc();
            DbTableModel.fillFromCursor(c, productDoc);
            result.add(productDoc);
        }
        c.close();
        return result;
    }

    /**
     * 查询当前店铺下指定订单中未上传的商品明细
     *
     * @param orderNo 订单号
     */
    public ArrayList<ProductDoc> listNotUpdated(String orderNo) {
        // nIsUpdated=0 picks lines not yet flagged by markUpdated(true, orderNo); once they are
        // flagged, this returns an empty list for that order.
        setSelection("sOrderNo = ? and nShopID = ? and nIsUpdated=0", new String[]{orderNo, getShopID()});
        Cursor c = read();
        if (null == c) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<ProductDoc> result = new ArrayList<>();
        while (c.moveToNext()) {
            ProductDoc productDoc = new ProductDoc();
            DbTableModel.fillFromCursor(c, productDoc);
            result.add(productDoc);
        }
        c.close();
        return result;
    }

    /**
     * Calls the base create() directly, so the canCreate() check and the afterCreate() hook in the
     * overriding create() below are skipped.
     */
    public boolean ensureCreated(){
        return super.create();
    }

    @Override
    public void close() {
        super.close();
        if (this.orderHelper != null) {
            this.orderHelper.close();
        }
        if (this.stockHelper != null) {
            this.stockHelper.close();
        }
    }

    @Override
    public boolean create() {
        if (!canCreate()) {
            return false;
        }

        boolean result = super.create();
        // afterCreate() runs whether or not super.create() succeeded, and its return value is
        // ignored; the result comes only from super.create().
        afterCreate();
        return result;
    }

    protected boolean canCreate() {
        return true;
    }

    protected boolean afterCreate() {
        return false;
    }

    /**
     * The id is converted with String.valueOf for binding; because nShopID is also matched, an id
     * belonging to another shop yields an empty list.
     */
    public ArrayList<ProductDoc> listById(Long id) {
        setSelection("_id = ? and nShopID = ?", new String[]{String.valueOf(id), getShopID()});
        Cursor c = read();
        if (null == c) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<ProductDoc> result = new ArrayList<>();
        while (c.moveToNext()) {
            ProductDoc productDoc = new ProductDoc();
            DbTableModel.fillFromCursor(c, productDoc);
            result.add(productDoc);
        }
        c.close();
        return result;
    }

    /**
     * Counts distinct order groups in a time window: product doc lines grouped by sOrderNo, plus
     * active T_ORDER rows grouped by sOrderNo, combined with UNION ALL. An order number present in
     * both tables therefore counts twice. For example, two matching doc orders and one matching
     * T_ORDER order give 3.
     */
    public int countBySearch(long startTime,@Nullable String searchKey){
        // Product doc lines are kept only when not deleted, nSpareField2 is 0 or 7, and the
        // transaction type is one of the four listed.
        String sqlCommon ="SELECT count(*) FROM ( SELECT group_concat(sProductName, ' / ') as sProductNames, nPhysicalInventoryID " +
                " FROM  T_PRODUCTDOC "
                + " WHERE nShopID=" + getShopID()+" AND (nDeletionFlag!=1 ) "
                +" AND (nSpareField2 in (0,7)) "
                + " AND nProductTransacType in (100001,100015,100060,100068) ";
        // The window runs from startTime to the current time at the moment this string is built;
        // product docs are filtered on nDateTime while T_ORDER uses nOperationTime.
        String sqlBetween=" AND nDateTime BETWEEN " + startTime + " AND " + System.currentTimeMillis();
        // The closing parenthesis ends the derived table, so any WHERE appended later filters the
        // grouped rows, not the raw lines.
        String sqlTable_1=" GROUP BY sOrderNo " +
                " UNION ALL " +
                " SELECT group_concat(sProductName, ' / ') as sProductNames, " +
                " nPhysicalInventoryID " +
                " FROM T_ORDER " +
                " WHERE nShopID = " + getShopID() + " AND sIsActive = 'Y' AND nOperationTime between " + startTime + " AND " + System.currentTimeMillis() +
                " GROUP BY sOrderNo)";

        int orderHeaderItemCount=0;
        Cursor cursor = null;
        if (!TextUtils.isEmpty(searchKey)) {
            //convert to SQL like query
            searchKey = "%" + searchKey + "%";
            String sql=sqlCommon + sqlBetween + sqlTable_1;
            // The same pattern is bound to both placeholders, so either field matching is enough
            // for a group to be counted.
            sql +=" WHERE (sProductNames like ? OR nPhysicalInventoryID like ?)";
            cursor = getDatabase().rawQuery(sql, new String[]{searchKey, searchKey});
        } else {
            // With a null or empty key no outer filter is added, and every group in the window is
            // counted.
            cursor = getDatabase().rawQuery(sqlCommon+sqlBetween+sqlTable_1,new String[]{});
        }
        // Returns 0 if the query yields no cursor or no row.
        if (null!=cursor) {
            if (cursor.moveToFirst()){
                orderHeaderItemCount=cursor.getInt(0);
            }
            cursor.close();
        }
        return orderHeaderItemCount;
    }
    /**
     * Sets nIsUpdated to 1 when b is true and 0 otherwise for every line of the order in the
     * current shop, and always sets nUpdateFlag to 1. The return value is always true, whether or
     * not any rows matched.
     */
    public boolean markUpdated(boolean b, String orderNo) {
        String sql = "UPDATE " + getTableName() + " set nUpdateFlag=1, nIsUpdated = ? Where sOrderNo = ? and nShopID = ?";
        getDatabase().execSQL(sql, new Object[]{b ? "1" : "0", orderNo, getShopID()});
        return true;
    }

    /**
     * A row model for T_PRODUCTDOC built from COLUMNS; the list methods fill one instance per
     * cursor row through DbTableModel.fillFromCursor.
     */
    public static class ProductDoc extends DbTableModel.Table {
        public ProductDoc() {
            super("T_PRODUCTDOC", COLUMNS);
        }
    }

}
