package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_FOOD_TABLE; the base of FoodTable.
 */
public class ShopScopedModel extends BaseModel2 {

    public ShopScopedModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_FOOD_TABLE");
        setPrimaryKey(idField);
    }
}
