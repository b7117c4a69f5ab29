package com.ixsalia.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shop's product categories, kept in t_string as rows of field type 5 (the meal-set type is
 * the row whose id is the shop id followed by "50001"): sFieldName is the name, sSpareField1 the
 * second-language name, nSpareField1 1 when the type's products are sold by a typed quantity,
 * nSpareField2 the position in the type list (smaller first, then by id).
 */
public class ProductTypeDao extends ConnectionController {
    public static final int FIELD_TYPE_PRODUCT_TYPE = 5;

    public ProductTypeDao(Context context) {
        super(context);
        setFieldType(FIELD_TYPE_PRODUCT_TYPE);
    }

    /**
     * The shop's types in id order. activeOnly leaves out inactive types; mealSetType null keeps
     * every type, TRUE only the meal-set type and FALSE all but it.
     */
    public ArrayList<ProductTypeEntity> queryProductTypes(boolean activeOnly, Boolean mealSetType) {
        ArrayList<ProductTypeEntity> result = new ArrayList<>();
        String mealSetTypeId = getShopId() + "50001";
        StringBuilder where = new StringBuilder("nFieldType=? and nShopID=?");
        ArrayList<String> args = new ArrayList<>();
        args.add(String.valueOf(FIELD_TYPE_PRODUCT_TYPE));
        args.add(getShopId());
        if (activeOnly) {
            where.append(" and sIsActive='Y'");
        }
        if (mealSetType != null) {
            where.append(mealSetType ? " and _id=?" : " and _id<>?");
            args.add(mealSetTypeId);
        }
        setSelectColumns("_id,sFieldName,sSpareField1,nSpareField1,nSpareField2");
        setWhere(where.toString(), args.toArray(new String[0]));
        setOrderBy("IFNULL(nSpareField2, 0), _id");
        Cursor c = null;
        try {
            c = read();
            while (c.moveToNext()) {
                ProductTypeEntity type = new ProductTypeEntity(c.getLong(0), c.getString(1),
                        c.isNull(2) ? "" : c.getString(2), c.getInt(3) == 1);
                type.isMealSetType = mealSetTypeId.equals(String.valueOf(type.ID));
                type.sort = c.isNull(4) ? 0 : c.getLong(4);
                result.add(type);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }

    /** The types a promotion may cover (the meal-set type left out when noMealSet), none chosen. */
    public ArrayList<ProductTypeEntity> loadProductTypes(boolean activeOnly, boolean noMealSet) {
        return queryProductTypes(activeOnly, noMealSet ? Boolean.FALSE : null);
    }

    /** As loadProductTypes, with the types of selection (by id) chosen. */
    public ArrayList<ProductTypeEntity> loadProductTypesWithSelection(boolean activeOnly, boolean noMealSet,
                                                                      java.util.List<ProductTypeEntity> selection) {
        ArrayList<ProductTypeEntity> types = loadProductTypes(activeOnly, noMealSet);
        for (ProductTypeEntity type : types) {
            for (ProductTypeEntity chosen : selection) {
                type.isSupportPromotion |= chosen.ID == type.ID;
            }
        }
        return types;
    }

    /**
     * The shop's active types in list order, one map per type with its "_id" and "sFieldName".
     */
    public ArrayList<HashMap<String, String>> getProductTypeList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (ProductTypeEntity type : queryProductTypes(true, null)) {
            HashMap<String, String> row = new HashMap<>();
            row.put("_id", String.valueOf(type.ID));
            row.put("sFieldName", type.name);
            list.add(row);
        }
        return list;
    }

    /**
     * Moves a type in front of the type whose position is sort: it gets the position sort - 1,
     * with a new operation time so the upload takes it.
     */
    public boolean setTop(ProductTypeEntity type, long sort) {
        ContentValues values = new ContentValues();
        values.put("nSpareField2", sort - 1);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        int rows = getDatabase().update("t_string", values, "_id=? and nFieldType=?",
                new String[]{String.valueOf(type.ID), String.valueOf(FIELD_TYPE_PRODUCT_TYPE)});
        if (rows > 0) {
            type.sort = sort - 1;
        }
        return rows > 0;
    }

    /**
     * Adds an active type of the shop after the others; its new id, or -1 when it was not stored.
     */
    public long addType(String name, String name2, boolean hasQty) {
        long id = 1;
        long sort = 0;
        Cursor c = getDatabase().rawQuery("select max(_id) from t_string", null);
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                id = c.getLong(0) + 1;
            }
        } finally {
            c.close();
        }
        c = getDatabase().rawQuery("select max(nSpareField2) from t_string where nFieldType=? and nShopID=?",
                new String[]{String.valueOf(FIELD_TYPE_PRODUCT_TYPE), getShopId()});
        try {
            if (c.moveToFirst() && !c.isNull(0)) {
                sort = c.getLong(0) + 1;
            }
        } finally {
            c.close();
        }
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nFieldType", FIELD_TYPE_PRODUCT_TYPE);
        values.put("sFieldName", name);
        values.put("sSpareField1", name2);
        values.put("nSpareField1", hasQty ? 1 : 0);
        values.put("nSpareField2", sort);
        values.put("nShopID", getShopId());
        values.put("sIsActive", "Y");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return getDatabase().insert("t_string", null, values) == -1 ? -1 : id;
    }

    /**
     * Changes the names and the quantity flag of a type.
     */
    public boolean updateType(long id, String name, String name2, boolean hasQty) {
        ContentValues values = new ContentValues();
        values.put("sFieldName", name);
        values.put("sSpareField1", name2);
        values.put("nSpareField1", hasQty ? 1 : 0);
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return getDatabase().update("t_string", values, "_id=? and nFieldType=?",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_PRODUCT_TYPE)}) > 0;
    }

    /**
     * Takes a type out of the active types (sIsActive 'N').
     */
    public boolean deleteType(long id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return getDatabase().update("t_string", values, "_id=? and nFieldType=?",
                new String[]{String.valueOf(id), String.valueOf(FIELD_TYPE_PRODUCT_TYPE)}) > 0;
    }
}
