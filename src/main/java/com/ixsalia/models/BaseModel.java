package com.ixsalia.models;

import android.content.Context;

import java.util.ArrayList;

/**
 * DbTableModel bound to T_PRODUCT; the base of ProductModel.
 * <p>
 * The whereSame* methods prepare the duplicate checks of a product being saved: they select the
 * shop's products that are not deleted (status 600001 on sale or 600002 sold out) and carry the
 * same unique values or scale code, optionally leaving out the row being updated. They read from
 * T_PRODUCT itself, so they undo a join set earlier with setTable.
 */
public class BaseModel extends DbTableModel {
    /**
     * Columns that together identify a product: its name and its product type. Projects that
     * check the name alone use uniqueColumns[0].
     */
    protected final String[] uniqueColumns = {"sProductName", "nProductType"};
    /**
     * Column holding the product's PLU code on a label scale.
     */
    protected final String scaleCodeColumn = "sSpareField1";

    private static final String NOT_DELETED = " and (nProductStatus=600001 or nProductStatus=600002)";

    public BaseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PRODUCT");
        setPrimaryKey(idField);
    }

    /**
     * Next read: products whose unique columns hold values (one value a column, in order).
     */
    protected boolean whereSameUniqueValues(String[] values) {
        return whereSame(uniqueColumns, values, null);
    }

    /**
     * As whereSameUniqueValues, leaving out the product with primary key id.
     */
    protected boolean whereSameUniqueValuesExcept(String[] values, String id) {
        return whereSame(uniqueColumns, values, id);
    }

    /**
     * Next read: products whose first unique column (the name) equals value.
     */
    protected boolean whereSameUniqueValue(String value) {
        return whereSame(new String[]{uniqueColumns[0]}, new String[]{value}, null);
    }

    /**
     * As whereSameUniqueValue, leaving out the product with primary key id.
     */
    protected boolean whereSameUniqueValueExcept(String value, String id) {
        return whereSame(new String[]{uniqueColumns[0]}, new String[]{value}, id);
    }

    /**
     * Next read: products with this scale code.
     */
    protected boolean whereSameScaleCode(String scaleCode) {
        return whereSame(new String[]{scaleCodeColumn}, new String[]{scaleCode}, null);
    }

    /**
     * As whereSameScaleCode, leaving out the product with primary key id.
     */
    protected boolean whereSameScaleCodeExcept(String scaleCode, String id) {
        return whereSame(new String[]{scaleCodeColumn}, new String[]{scaleCode}, id);
    }

    /**
     * A null value matches a column that is NULL.
     */
    private boolean whereSame(String[] columns, String[] values, String exceptId) {
        setTableName("T_PRODUCT");
        StringBuilder where = new StringBuilder("nShopID=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopId());
        int count = Math.min(columns.length, values.length);
        for (int i = 0; i < count; i++) {
            if (values[i] == null) {
                where.append(" and ").append(columns[i]).append(" is null");
            } else {
                where.append(" and ").append(columns[i]).append("=?");
                args.add(values[i]);
            }
        }
        where.append(NOT_DELETED);
        if (exceptId != null) {
            where.append(" and ").append(getPrimaryKey()).append("<>?");
            args.add(exceptId);
        }
        return setWhere(where.toString(), args.toArray(new String[0]));
    }
}
