package com.ixsalia.models;

import android.content.Context;

/**
 * BaseModel2 bound to T_ACCOUNTDOC; the base of AccountDocModel.
 */
public class DocumentModel extends BaseModel2 {

    public DocumentModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNTDOC");
        setPrimaryKey(idField);
    }
}
