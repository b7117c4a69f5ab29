package com.ixsalia.product.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ProductModel;
import com.ixsalia.util.StringUtils;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the products of T_PRODUCT (with T_PRODUCT_EXT1) as Product objects for the ordering
 * screens: the products of one type, products by id, and a name/code search. Only products on sale
 * (600001) or sold out (600002) are read.
 */
public class DiscountDao extends ProductModel implements Closeable {
    private static final String PRODUCT_COLUMNS = "T_PRODUCT._id,T_PRODUCT.sProductName,T_PRODUCT.sSpareField5,"
            + "T_PRODUCT.fSalePrice,T_PRODUCT.nStockQty,T_PRODUCT.nProductStatus,T_PRODUCT.nProductType,"
            + "T_PRODUCT.fDiscountSalePrice,T_PRODUCT.sProductNumber,T_PRODUCT.sBarcode,T_PRODUCT.fBuyPrice,"
            + "T_PRODUCT_EXT1.sSpareField9 attributeGroupIDs,T_PRODUCT.sSpareField3";
    private static final String PRODUCT_TABLE = " T_PRODUCT left join T_PRODUCT_EXT1 on T_PRODUCT_EXT1._id = T_PRODUCT._id ";
    private static final String ON_SALE = "(T_PRODUCT.nProductStatus=600001 or T_PRODUCT.nProductStatus=600002)";

    public DiscountDao(Context context) {
        super(context);
    }

    /**
     * Products of one type, in the given ORDER BY expression (empty for the table's order).
     */
    public ArrayList<Product> getProducts(long productTypeId, String orderBy) {
        selectColumns(PRODUCT_COLUMNS);
        setTable(PRODUCT_TABLE);
        setWhere(ON_SALE + " and T_PRODUCT.nProductType=? and T_PRODUCT.nShopID=?",
                new String[]{String.valueOf(productTypeId), getShopId()});
        setOrderBy(StringUtils.isNull(orderBy) ? null : orderBy);
        ArrayList<Product> result = readProducts();
        setOrderBy(null);
        return result;
    }

    /**
     * Products whose id is in the comma list, by id. A product missing from the shop is absent
     * from the map. With includeSoldOut false, sold-out products are left out too.
     */
    public HashMap<Long, Product> getProductsByIds(String ids, boolean includeSoldOut) {
        HashMap<Long, Product> result = new HashMap<>();
        if (StringUtils.isNull(ids)) {
            return result;
        }
        String[] idArray = ids.split(",");
        StringBuilder marks = new StringBuilder();
        ArrayList<String> args = new ArrayList<>();
        for (String id : idArray) {
            if (StringUtils.isNull(id.trim())) {
                continue;
            }
            marks.append(marks.length() == 0 ? "?" : ",?");
            args.add(id.trim());
        }
        if (args.isEmpty()) {
            return result;
        }
        args.add(getShopId());
        selectColumns(PRODUCT_COLUMNS);
        setTable(PRODUCT_TABLE);
        setWhere((includeSoldOut ? ON_SALE : "T_PRODUCT.nProductStatus=600001")
                + " and T_PRODUCT._id in (" + marks + ") and T_PRODUCT.nShopID=?", args.toArray(new String[0]));
        for (Product product : readProducts()) {
            result.put(product.ID, product);
        }
        return result;
    }

    /**
     * Products whose name, second name, letters (sText, as "fr" for Fried rice), number or barcode contains key.
     */
    public ArrayList<Product> searchProducts(String key) {
        if (StringUtils.isNull(key) || StringUtils.isNull(key.trim())) {
            return new ArrayList<>();
        }
        String like = "%" + key.trim() + "%";
        selectColumns(PRODUCT_COLUMNS);
        setTable(PRODUCT_TABLE);
        setWhere(ON_SALE + " and T_PRODUCT.nShopID=? and (T_PRODUCT.sProductName like ? or T_PRODUCT.sSpareField5 like ? or T_PRODUCT.sText like ?"
                        + " or T_PRODUCT.sProductNumber like ? or T_PRODUCT.sBarcode like ?)",
                new String[]{getShopId(), like, like, like, like, like});
        return readProducts();
    }

    /**
     * Search of the product query panel: name, second name or letters contain keyword; with withCode the
     * product number and barcode are matched too. An empty keyword finds nothing.
     */
    public ArrayList<Product> search(String keyword, boolean withCode) {
        if (!withCode) {
            if (StringUtils.isNull(keyword) || StringUtils.isNull(keyword.trim())) {
                return new ArrayList<>();
            }
            String like = "%" + keyword.trim() + "%";
            selectColumns(PRODUCT_COLUMNS);
            setTable(PRODUCT_TABLE);
            setWhere(ON_SALE + " and T_PRODUCT.nShopID=? and (T_PRODUCT.sProductName like ? or T_PRODUCT.sSpareField5 like ? or T_PRODUCT.sText like ?)",
                    new String[]{getShopId(), like, like, like});
            return readProducts();
        }
        return searchProducts(keyword);
    }

    /**
     * The product whose number or barcode is exactly keyword (a scanned or typed code), or null.
     */
    public Product findProduct(String keyword) {
        if (StringUtils.isNull(keyword) || StringUtils.isNull(keyword.trim())) {
            return null;
        }
        String code = keyword.trim();
        selectColumns(PRODUCT_COLUMNS);
        setTable(PRODUCT_TABLE);
        setWhere(ON_SALE + " and T_PRODUCT.nShopID=? and (T_PRODUCT.sProductNumber=? or T_PRODUCT.sBarcode=?)",
                new String[]{getShopId(), code, code});
        ArrayList<Product> found = readProducts();
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sets the discount sale price of the given products to rate percent of their sale price. */
    public boolean updateRates(long[] ids, double rate) {
        for (long id : ids) {
            getDatabase().execSQL("update T_PRODUCT set fDiscountSalePrice=fSalePrice*?/100 where _id=? and nShopID=?",
                    new Object[]{rate, id, getShopId()});
        }
        return true;
    }

    /**
     * Stores product.status (on sale / sold out) for the product and marks the row for upload.
     * True when a row was changed.
     */
    public boolean updateStatus(Product product) {
        if (product == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("nProductStatus", product.status);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        try {
            return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?",
                    new String[]{String.valueOf(product.ID), getShopId()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private ArrayList<Product> readProducts() {
        ArrayList<Product> products = new ArrayList<>();
        Cursor c = super.read();
        if (c == null) {
            return products;
        }
        try {
            while (c.moveToNext()) {
                products.add(toProduct(c));
            }
        } finally {
            c.close();
        }
        return products;
    }

    /**
     * A product of the shop's meal-set type (shop id followed by 50001) becomes a ComboProduct,
     * its lines read from sSpareField3 (where ComboProduct stores them).
     */
    private Product toProduct(Cursor c) {
        long id = c.getLong(0);
        String name = c.getString(1);
        String name2 = c.getString(2);
        double price = c.getDouble(3);
        double stock = c.getDouble(4);
        int status = c.getInt(5);
        long typeId = c.getLong(6);
        double memberPrice = c.isNull(7) ? price : c.getDouble(7);
        String code = c.getString(8);
        String barcode = c.getString(9);
        double costPrice = c.getDouble(10);
        String attributeGroupIds = c.getString(11);

        Product product;
        String comboTypeId = RootApplication.getIxsaliaPreferenceManager().getShopId() + "50001";
        if (comboTypeId.equals(String.valueOf(typeId))) {
            product = new ComboProduct(id, name, code, price, status, typeId, costPrice, c.getString(12));
            product.name2 = name2 == null ? "" : name2;
            product.setMemberPrice(memberPrice);
        } else {
            product = new Product(id, name, name2, price, stock, status, typeId, "", memberPrice,
                    barcode == null ? "" : barcode, price);
            product.code = code;
        }
        product.setStockQty(stock);
        product.setAttributeGroupIds(attributeGroupIds);
        return product;
    }

    /**
     * The shop's products on sale (sold out too when includeSoldOut) as rows of "id", "name" and
     * "price"; a type id and a name part narrow them when given, orderBy sorts them.
     */
    public ArrayList<HashMap<String, String>> queryProductList(String productTypeId, String keyword, String orderBy,
                                                               String limit, boolean includeSoldOut) {
        StringBuilder where = new StringBuilder(includeSoldOut ? ON_SALE : "T_PRODUCT.nProductStatus=600001");
        ArrayList<String> args = new ArrayList<>();
        where.append(" and T_PRODUCT.nShopID=?");
        args.add(getShopId());
        if (!StringUtils.isNull(productTypeId)) {
            where.append(" and T_PRODUCT.nProductType=?");
            args.add(productTypeId);
        }
        if (!StringUtils.isNull(keyword)) {
            where.append(" and T_PRODUCT.sProductName like ?");
            args.add("%" + keyword + "%");
        }
        selectColumns(PRODUCT_COLUMNS);
        setTable(PRODUCT_TABLE);
        setWhere(where.toString(), args.toArray(new String[0]));
        setOrderBy(StringUtils.isNull(orderBy) ? null : orderBy);
        setLimit(StringUtils.isNull(limit) ? null : limit);
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (Product product : readProducts()) {
            HashMap<String, String> row = new HashMap<>();
            row.put("id", String.valueOf(product.ID));
            row.put("name", product.name);
            row.put("price", String.valueOf(product.getPrice()));
            rows.add(row);
        }
        setOrderBy(null);
        setLimit(null);
        return rows;
    }

    /**
     * The shop's products on sale or sold out for the picture screen: a type id and a name part
     * narrow them when given. Rows of "id", "name", "image" (sImage), "detail"
     * (sProductDescription) and "wechat" ("0" when the product is off the WeChat menu).
     */
    public ArrayList<HashMap<String, String>> queryPictureProducts(String productTypeId, String keyword) {
        StringBuilder sql = new StringBuilder("select _id, sProductName, sImage, sProductDescription, nWechatStatus"
                + " from T_PRODUCT T_PRODUCT where " + ON_SALE + " and nShopID=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopId());
        if (!StringUtils.isNull(productTypeId)) {
            sql.append(" and nProductType=?");
            args.add(productTypeId);
        }
        if (!StringUtils.isNull(keyword)) {
            sql.append(" and sProductName like ?");
            args.add("%" + keyword + "%");
        }
        sql.append(" order by _id");
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor c = getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            while (c.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put("id", c.getString(0));
                row.put("name", c.getString(1));
                row.put("image", c.isNull(2) ? "" : c.getString(2));
                row.put("detail", c.isNull(3) ? "" : c.getString(3));
                row.put("wechat", c.isNull(4) ? "1" : c.getString(4));
                rows.add(row);
            }
        } finally {
            c.close();
        }
        return rows;
    }

    /** Puts a product on the WeChat menu ("1") or takes it off ("0"). */
    public boolean updateProductStatus(long productId, String status) {
        return updateProductColumn(productId, "nWechatStatus", status);
    }

    public boolean updateProductDetail(long productId, String detail) {
        return updateProductColumn(productId, "sProductDescription", detail);
    }

    public boolean updateProductPhoto(long productId, String imageUrl) {
        return updateProductColumn(productId, "sImage", imageUrl);
    }

    private boolean updateProductColumn(long productId, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        try {
            return getDatabase().update("T_PRODUCT", values, "_id=? and nShopID=?",
                    new String[]{String.valueOf(productId), getShopId()}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
