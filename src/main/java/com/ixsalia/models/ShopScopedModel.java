package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_FOOD_TABLE; the base of FoodTable.
 */
public class ShopScopedModel extends DbTableModel {

    public ShopScopedModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_FOOD_TABLE");
        setPrimaryKey(idField);
    }
}
