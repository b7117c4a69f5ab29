package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.product.models.ProductTypeEntity;

import java.util.ArrayList;

/**
 * The shop's product categories, kept in t_string as rows of field type 5 (the meal-set type is
 * the row whose id is the shop id followed by "50001"): sFieldName is the name, sSpareField1 the
 * second-language name, nSpareField1 1 when the type's products are sold by a typed quantity.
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
        setSelectColumns("_id,sFieldName,sSpareField1,nSpareField1");
        setWhere(where.toString(), args.toArray(new String[0]));
        setOrderBy("_id");
        Cursor c = null;
        try {
            c = read();
            while (c.moveToNext()) {
                ProductTypeEntity type = new ProductTypeEntity(c.getLong(0), c.getString(1),
                        c.isNull(2) ? "" : c.getString(2), c.getInt(3) == 1);
                type.isMealSetType = mealSetTypeId.equals(String.valueOf(type.ID));
                result.add(type);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;
    }
}
