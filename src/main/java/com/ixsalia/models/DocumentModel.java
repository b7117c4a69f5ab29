package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_ACCOUNTDOC; the base of AccountDocModel.
 */
public class DocumentModel extends DbTableModel {

    public DocumentModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ACCOUNTDOC");
        setPrimaryKey(idField);
    }
}
