package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to t_string, the table of named values that share one schema and are told
 * apart by nFieldType. Rows created through it get the model's field type.
 */
public class ConnectionController extends DbTableModel {
    private int fieldType;

    public ConnectionController(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("t_string");
        setPrimaryKey(idField);
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
    }

    public int getFieldType() {
        return fieldType;
    }

    @Override
    public boolean create() {
        if (getFieldValue("nFieldType") == null) {
            putValue("nFieldType", String.valueOf(fieldType));
        }
        return super.create();
    }
}
