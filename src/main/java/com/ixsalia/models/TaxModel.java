/*
 * Reads and writes taxes of the current shop in t_tax and their links to products in
 * t_tax_product. Lookups return ProductOption values built from cursor columns, or TaxEntry rows
 * filled by DbTableModel.readRow; the name, count and list lookups require sIsActive='Y' and the
 * shop id from getShopId(). Writes that touch both tables run in one transaction opened on
 * getDatabase(). They use extra TaxTableBase or TaxProductBase instances, close them afterwards,
 * and commit only when every step reports success. Taxes and links are turned off by setting
 * sIsActive to 'N'; no row is deleted.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import app.pay.config.AppConfig;
import com.ixsalia.models.DbTableModel.Column;
import com.ixsalia.models.DbTableModel.Table;
import com.ixsalia.product.models.ProductOption;
import com.ixsalia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class TaxModel extends TaxTableBase {
    public static final Column<Long> idColumn = Column.longColumn("_id");
    public static final Column<String> nameColumn = Column.stringColumn("sName");
    public static final Column<Double> valueColumn = Column.doubleColumn("fValue");
    public static final Column<Integer> typeColumn = Column.intColumn("nType");
    public static final Column<Long> updateFlagColumn = Column.longColumn("nUpdateFlag");
    /**
     * 0 marks an open tax. countActiveTaxes, listTaxes(true) and getTaxesForProduct require
     * nIsClosed = 0.
     */
    public static final Column<Integer> isClosedColumn = Column.intColumn("nIsClosed");
    /**
     * 'Y' for active and 'N' after disableTax; the name, count and list lookups require 'Y'.
     */
    public static final Column<String> isActiveColumn = Column.stringColumn("sIsActive");
    public static final Column<Long> nShopID = Column.longColumn("nShopID");
    public static final Column<Long> nUserID = Column.longColumn("nUserID");
    public static final Column<Long> dateTimeColumn = Column.longColumn("nDateTime");
    public static final Column<Integer> isUpdatedColumn = Column.intColumn("nIsUpdated");
    public static final Column<Long> nOperationTime = Column.longColumn("nOperationTime");
    public static final Column<String> platformColumn = Column.stringColumn("sPlatform");

    /**
     * Read-only column set handed to TaxEntry so that readRow can map T_TAX rows; it cannot change
     * after the class is loaded.
     */
    public static final Collection<Column> COLUMNS;
    static {
        final ArrayList<Column> list = new ArrayList<>();
        list.add(idColumn);
        list.add(nameColumn);
        list.add(valueColumn);
        list.add(typeColumn);
        list.add(updateFlagColumn);
        list.add(isClosedColumn);
        list.add(isActiveColumn);
        list.add(nShopID);
        list.add(nUserID);
        list.add(dateTimeColumn);
        list.add(isUpdatedColumn);
        list.add(nOperationTime);
        list.add(platformColumn);
        COLUMNS = Collections.unmodifiableCollection(list);
    }

    public TaxModel(Context context) {
        super(context);
    }

    /**
     * 获取商品的税费列表
     *
     * @param productId 商品ID
     * @param operationTime 列表检索时间
     * @return 商品税费列表
     */
    public ArrayList<ProductOption> getTaxesForProduct(long productId, String operationTime) {
        // A positive productId limits the result to taxes linked to that product and turns on the
        // operationTime filter below. Zero or a negative id lists every active, open tax of the
        // shop.
        boolean isHandActivity = productId > 0;
        ArrayList<ProductOption> arrayList = new ArrayList<>();
        StringBuilder taxSQlBuilder = new StringBuilder();
        taxSQlBuilder.append("select t_tax._id,t_tax.sName,t_tax.fValue,t_tax.nType from t_tax ");
        if (productId > 0) {
            // The join keeps only links whose own sIsActive is 'Y', so a deactivated link hides
            // the tax for that product.
            taxSQlBuilder.append("inner join t_tax_product on t_tax._id=t_tax_product.nTaxID and t_tax_product.sIsActive='Y' ");
            taxSQlBuilder.append("where t_tax_product.nProductID=").append(productId).append(" and ");
        } else {
            taxSQlBuilder.append(" where ");
        }
        // Both branches end where this shared condition can follow: one after "and ", the other
        // after " where ". The shop id is appended as text, not bound.
        taxSQlBuilder.append(" t_tax.sIsActive='Y' and t_tax.nIsClosed = ")
                .append(0).append(" and t_tax.nShopID = ").append(getShopId());
        String taxSql = taxSQlBuilder.toString();
        SQLiteDatabase db = getDatabase();
        // Cursor positions 0 to 3 follow the select list: _id, sName, fValue, nType.
        Cursor cursor = db.rawQuery(taxSql, null);
        while (cursor.moveToNext()) {
            long taxId = cursor.getLong(0);
            // The time filter applies only when it is enabled in AppConfig and a product was
            // given. A tax with no matching t_string rows gets an empty string and is kept.
            // Otherwise it is kept only if operationTime equals one item of the joined list, e.g.
            // "5" in "3,5".
            if (AppConfig.getInstance().isTaxFilterEnabled() && isHandActivity) {
                String sFieldNames = getFieldNamesByValue(taxId + "");
                if (!StringUtils.isNull(sFieldNames) && !("," + sFieldNames + ",").contains("," + operationTime + ",")) {
                    continue;
                }
            }
            // The last two ProductOption arguments are 0 here, whereas getTax fills them from
            // nIsClosed and applicatable.
            arrayList.add(new ProductOption(taxId, cursor.getString(1), cursor.getDouble(2), cursor.getInt(3), 0, 0));
        }
        cursor.close();
        return arrayList;
    }

    /**
     * True when the current shop has at least one active tax with exactly this name, open or
     * closed. Only _id is selected because only the presence of a row matters.
     */
    public boolean existsByName(String name) {
        setSelectColumns("_id");
        setWhere("sName=? and nShopID=? and sIsActive='Y'", new String[]{name, getShopId()});
        Cursor cursor = read();
        boolean hasNext = cursor.moveToNext();
        cursor.close();
        return hasNext;
    }

    /**
     * Collects sFieldName from active t_string rows of the current shop with nFieldType 87 whose
     * sFieldValue contains positionName as a substring. Each name is parsed with
     * StringUtils.parseLong and the results are joined with commas, e.g. "3,5". Returns an empty
     * string when no row matches.
     */
    String getFieldNamesByValue(String positionName) {
        String sql = "select sFieldName from t_string where " +
                " nFieldType=87" +
                " and sIsActive='Y' " +
                " and nShopID=" + getShopId() +
                " and sFieldValue like '%" + positionName + "%'";
        StringBuffer sb = new StringBuffer();
        Cursor cursor = getDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // A comma goes before every value except the first, which is detected by the buffer
            // still being empty.
            if (!StringUtils.isNull(sb.toString())) {
                sb.append(",");
            }
            sb.append(StringUtils.parseLong(cursor.getString(0)));
        }
        cursor.close();
        return sb.toString();
    }

    /**
     * 停用
     */
    public boolean disableTax(long taxId) {
        // Sets the tax to inactive and then every still-active link of that tax, in one
        // transaction. The links are changed only if the tax update succeeds, and the commit
        // happens only when both succeed.
        boolean success = true;
        TaxTableBase taxModel = new TaxTableBase(mContext);
        TaxProductBase taxProductModel = new TaxProductBase(mContext);

        // endTransaction in the finally block rolls back unless setTransactionSuccessful ran
        // first.
        getDatabase().beginTransaction();
        try {
            taxModel.putValue("sIsActive", "N");
            taxModel.setUpdateWhere("_id = ?", new String[]{taxId + ""});
            success = taxModel.update();

            if (success) {
                taxProductModel.putValue("sIsActive", "N");
                taxProductModel.setUpdateWhere("nTaxID = ? and sIsActive='Y'", new String[]{taxId + ""});
                success = taxProductModel.update();
            }
            if (success) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Any exception is swallowed and reported as false, and the transaction ends without a
            // commit.
            success = false;
        } finally {
            getDatabase().endTransaction();
        }
        // The helpers are closed only after the transaction has ended, on both success and
        // failure.
        taxProductModel.close();
        taxModel.close();
        return success;
    }

    /**
     * Returns the first row that queryTax gives for this id and the current shop, or null when
     * there is none. Columns are found by name, so the cursor must contain id (not _id), sName,
     * fValue, nType, nIsClosed and applicatable.
     */
    @Nullable
    public ProductOption getTax(long taxId) {
        ProductOption taxProduct = null;
        Cursor cursor = queryTax(taxId, getShopId());
        if (cursor.moveToNext()) {
            taxProduct = new ProductOption(
                    cursor.getLong(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("sName")),
                    cursor.getDouble(cursor.getColumnIndex("fValue")),
                    cursor.getInt(cursor.getColumnIndex("nType")),
                    cursor.getInt(cursor.getColumnIndex("nIsClosed")),
                    cursor.getInt(cursor.getColumnIndex("applicatable")));
        }
        cursor.close();
        return taxProduct;
    }

    /**
     * 获取一个税费可设置的商品的id列表
     *
     * @param taxId 税费id
     * @return 商品id列表
     */
    public long[] getProductIdsByTax(long taxId) {
        // Reads the active links of the tax in the current shop through a helper instance whose
        // table is replaced below. _id and nShopID carry the t_tax_product prefix because the read
        // runs over a join with t_product.
        DbTableModel taxProductModel = new TaxProductBase(mContext);
        taxProductModel.setSelectColumns("t_tax_product._id,nProductID");
        taxProductModel.setWhere("nTaxID = ? and t_tax_product.nShopID=? and sIsActive='Y'", new String[]{taxId + "", taxProductModel.getShopId()});
        String sTableName = "t_tax_product left join  t_product on t_tax_product.nProductID=t_product._id and t_product.nProductStatus<>600003";
        // Must come before read(), which then queries the joined table instead of t_tax_product
        // alone.
        taxProductModel.setTableName(sTableName);
        Cursor result = taxProductModel.read();
        long[] mProductIdList = new long[0];
        if (result != null) {
            // The array is sized from getCount() and filled in cursor order, one product id per
            // active link. A null cursor leaves the empty array.
            mProductIdList = new long[result.getCount()];
            int i = 0;
            while (result.moveToNext()) {
                mProductIdList[i] = result.getLong(result.getColumnIndex("nProductID"));
                i++;
            }
            result.close();
        }
        taxProductModel.close();
        if (mProductIdList.length > 0) {
        }
        return mProductIdList;
    }

    /**
     * 获取可用税费数量
     *
     * @return 可用税费的数量
     */
    public int countActiveTaxes() {
        // Counts active, open taxes of the current shop. The count is aliased to taxsize so it can
        // be found by name, and 0 is returned when the cursor yields no row.
        setSelectColumns("count(0) as taxsize");
        setWhere("sIsActive='Y' and nIsClosed=0 and nShopID=?", new String[]{getShopId()});
        Cursor cursor = read();
        int size = 0;
        if (cursor.moveToNext()) {
            size = cursor.getInt(cursor.getColumnIndex("taxsize"));
        }
        cursor.close();
        return size;
    }

    /**
     * 查询已设置的税费
     *
     * @param isTaxOpen 是否只查询可用的税费
     * @return 已设置的税费列表
     */
    public ArrayList<ProductOption> listTaxes(boolean isTaxOpen) {
        // isTaxOpen adds nIsClosed=0; otherwise closed taxes are listed as well. nType is not
        // selected, and the four-argument ProductOption constructor is used.
        ArrayList<ProductOption> taxProductList = new ArrayList<>();
        setSelectColumns("_id,sName,fValue,nIsClosed");
        if (isTaxOpen) {
            setWhere("sIsActive='Y'and nShopID=? and nIsClosed=0", new String[]{getShopId()});
        } else {
            setWhere("sIsActive='Y'and nShopID=?", new String[]{getShopId()});
        }
        Cursor cursor = read();
        while (cursor.moveToNext()) {
            taxProductList.add(new ProductOption(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getString(cursor.getColumnIndex("sName")),
                    cursor.getDouble(cursor.getColumnIndex("fValue")),
                    cursor.getInt(cursor.getColumnIndex("nIsClosed"))));
        }
        cursor.close();
        return taxProductList;
    }

    /**
     * Reads the T_TAX row with this _id in the current shop into TaxEntry holders via readRow. The
     * id is bound as given, and a null cursor is raised as a NullPointerException.
     */
    public ArrayList<TaxEntry> getTaxesByIdString(String id) {
        setWhere("_id = ? and nShopID = ?", new String[]{id, getShopId()});
        Cursor cursor = read();
        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        }
        ArrayList<TaxEntry> taxList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TaxEntry tax = new TaxEntry();
            DbTableModel.readRow(cursor, tax);
            taxList.add(tax);
        }
        cursor.close();
        return taxList;
    }

    /**
     * Updates the tax's name, value, type and closed flag. It then deactivates the links in
     * removeProducts and activates or creates links for addProducts, all in one transaction that
     * commits only if every step succeeds. Either array may be null to skip that part, and
     * processing stops at the first failed step.
     */
    public boolean updateTaxWithProducts(long taxId, String taxName, String taxValue, String taxType, String isTaxClosed, long[] addProducts, long[] removeProducts) {
        TaxProductBase deleteProductModel = new TaxProductBase(mContext);
        TaxProductBase saveTaxProductModel = new TaxProductBase(mContext);
        getDatabase().beginTransaction();
        boolean success = false;
        try {
            putValue("sName", taxName);
            putValue("fValue", taxValue);
            putValue("nType", taxType);
            putValue("nIsClosed", isTaxClosed);
            setUpdateWhere("_id = ?", new String[]{String.valueOf(taxId)});
            success = update();
            // 删除支持的product_id
            if (null != removeProducts && success) {
                for (long removeProduct : removeProducts) {
                    deleteProductModel.putValue("sIsActive", "N");
                    // The link is found through getTaxProductId, which returns 0 when this product
                    // has no link to the tax.
                    deleteProductModel.setUpdateWhere("_id = ?", new String[]{getTaxProductId(removeProduct, taxId) + ""});
                    success = deleteProductModel.update();
                    if (!success) {
                        break;
                    }
                }
            }
            // 添加支持的product_id
            if (null != addProducts && success) {
                // now is read once. A new link takes now + i as _id and nDateTime, where i counts
                // over all of addProducts: with now = 1000 and a new link at index 2, its _id is
                // 1002. nOperationTime is now for all of them.
                long now = System.currentTimeMillis();
                for (int i = 0; i < addProducts.length && success; i++) {
                    long tax_ProductId = getTaxProductId(addProducts[i], taxId);
                    // A positive id means a link already exists, possibly inactive, so it is set
                    // back to 'Y' instead of being inserted again.
                    if (tax_ProductId > 0) {
                        deleteProductModel.putValue("sIsActive", "Y");
                        deleteProductModel.setUpdateWhere("_id = ?", new String[]{String.valueOf(tax_ProductId)});
                        success = deleteProductModel.update();
                    } else {
                        //0 说明数据库中没有该记录，新增一条
                        saveTaxProductModel.putValue("_id", String.valueOf(now + i));
                        saveTaxProductModel.putValue("nTaxID", String.valueOf(taxId));
                        saveTaxProductModel.putValue("nProductID", String.valueOf(addProducts[i]));
                        saveTaxProductModel.putValue("sIsActive", "Y");
                        saveTaxProductModel.putValue("nShopID", getShopId());
                        saveTaxProductModel.putValue("nDateTime", String.valueOf(now + i));
                        saveTaxProductModel.putValue("nOperationTime", String.valueOf(now));
                        success = saveTaxProductModel.create();
                    }
                }
            }

            if (success) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            // Any exception becomes false, and the finally block rolls back the tax update and all
            // link changes together.
            success = false;
        } finally {
            getDatabase().endTransaction();
        }
        deleteProductModel.close();
        saveTaxProductModel.close();
        return success;
    }

    /**
     * Inserts a new active tax of the current shop and links it to the given products, all in one
     * transaction. Values are stored as the given strings; the tax id is the current time.
     */
    public boolean createTaxWithProducts(String taxName, String taxValue, String taxType, String isTaxClosed, long[] products) {
        TaxProductBase saveTaxProductModel = new TaxProductBase(mContext);
        getDatabase().beginTransaction();
        boolean success = false;
        try {
            long now = System.currentTimeMillis();
            long taxId = now;
            putValue("_id", String.valueOf(taxId));
            putValue("sName", taxName);
            putValue("fValue", taxValue);
            putValue("nType", taxType);
            putValue("nIsClosed", isTaxClosed);
            putValue("sIsActive", "Y");
            putValue("nShopID", getShopId());
            putValue("nUserID", getUserId());
            putValue("nDateTime", String.valueOf(now));
            putValue("nOperationTime", String.valueOf(now));
            // This is this model's own insert of the tax row, and links are written only if it
            // succeeds.
            success = create();
            // 添加支持的product_id
            if (null != products && success) {
                // Link ids also start at now, so the first link's _id equals taxId. With now =
                // 1000 and three products, the links get 1000, 1001 and 1002. The loop stops at
                // the first failed create(), and the transaction is then not committed.
                for (int i = 0; i < products.length && success; i++) {
                    saveTaxProductModel.putValue("_id", String.valueOf(now + i));
                    saveTaxProductModel.putValue("nTaxID", String.valueOf(taxId));
                    saveTaxProductModel.putValue("nProductID", String.valueOf(products[i]));
                    saveTaxProductModel.putValue("sIsActive", "Y");
                    saveTaxProductModel.putValue("nShopID", getShopId());
                    saveTaxProductModel.putValue("nUserID", getUserId());
                    saveTaxProductModel.putValue("nDateTime", String.valueOf(now + i));
                    saveTaxProductModel.putValue("nOperationTime", String.valueOf(now));
                    success = saveTaxProductModel.create();
                }
            }

            if (success) {
                getDatabase().setTransactionSuccessful();
            }
        } catch (Exception e) {
            success = false;
        } finally {
            getDatabase().endTransaction();
        }
        saveTaxProductModel.close();
        return success;
    }

    /**
     * True when the product is linked to at least one active tax of the current shop.
     */
    public boolean isProductTaxed(long productId) {
        // Counts link rows rather than distinct taxes, but only whether the count is above zero is
        // used. The shop filter applies to t_tax, and closed taxes still count because nIsClosed
        // is not tested.
        String sql = "select count(0) from t_tax_product inner join t_tax on t_tax._id=t_tax_product.nTaxID"
                + " where t_tax_product.nProductID=? and t_tax_product.sIsActive='Y'"
                + " and t_tax.sIsActive='Y' and t_tax.nShopID=?";
        Cursor cursor = getDatabase().rawQuery(sql, new String[]{String.valueOf(productId), getShopId()});
        boolean taxed = false;
        if (cursor.moveToNext()) {
            taxed = cursor.getInt(0) > 0;
        }
        cursor.close();
        return taxed;
    }

    /** 商品与税费关联记录的id，不存在时为0 */
    public long getTaxProductId(long productId, long taxId) {
        // Matches on product, tax and shop without checking sIsActive, so inactive links are found
        // too; updateTaxWithProducts relies on this to reactivate them. When several rows match,
        // the first from the cursor is used.
        long tax_ProductId = 0;
        DbTableModel taxProductModel = new TaxProductBase(mContext);
        taxProductModel.setSelectColumns("_id");
        taxProductModel.setWhere("nProductID = ? and nShopID=? and nTaxID=?", new String[]{productId + "", taxProductModel.getShopId()
                , taxId + ""});
        Cursor allTaxCursor = taxProductModel.read();
        if (allTaxCursor.moveToNext()) {
            tax_ProductId = allTaxCursor.getLong(allTaxCursor.getColumnIndex("_id"));
        }
        allTaxCursor.close();
        taxProductModel.close();
        return tax_ProductId;
    }

    /**
     * 根据税费id集合，获取税费列表
     *
     * @param taxIds 税费id集合
     * @return 税费列表
     */
    public ArrayList<ProductOption> getTaxesByIds(Collection<Long> taxIds) {
        // taxIds joined with "," by StringUtils.join form the IN list. Unlike the other lookups,
        // this one has no shop or sIsActive filter. As in getTaxesForProduct, the last two
        // ProductOption arguments are 0.
        ArrayList<ProductOption> taxList = new ArrayList<>();
        String sql = "SELECT _id, sName, fValue, nType FROM T_TAX "
                +
                "WHERE _id in (" + StringUtils.join(",", taxIds) + ")";
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            taxList.add(new ProductOption(cursor.getLong(0), cursor.getString(1), cursor.getDouble(2), cursor.getInt(3), 0, 0));
        }
        cursor.close();
        return taxList;
    }

    /**
     * A row holder bound to T_TAX with COLUMNS. It is filled by DbTableModel.readRow.
     */
    public static class TaxEntry extends Table {
        public TaxEntry() {
            super("T_TAX", COLUMNS);
        }
    }
}
