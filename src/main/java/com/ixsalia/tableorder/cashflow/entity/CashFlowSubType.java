package com.ixsalia.tableorder.cashflow.entity;

import com.ixsalia.ui.dialog.ItemSelectDialog;

/**
 * Second-level cash-flow type, kept under one of the fixed first-level types.
 */
public class CashFlowSubType implements ItemSelectDialog.SelectableItem {
    private final long id;
    private final String name;
    private final long typeID;

    public CashFlowSubType(long id, String name, long typeID) {
        this.id = id;
        this.name = name;
        this.typeID = typeID;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTypeID() {
        return typeID;
    }

    @Override
    public long getIdOfItem() {
        return id;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }
}
