package com.ixsalia.tableorder.cashflow.entity;

import com.ixsalia.ui.dialog.ItemSelectDialog;

/**
 * First-level cash-flow type: the fixed expense (300001) and income (300002) types, and 0 for all
 * types in the report's filter.
 */
public class CashFlowType implements ItemSelectDialog.SelectableItem {
    public static final long EXPENSE = 300001;
    public static final long INCOME = 300002;

    private final long id;
    private final String name;

    public CashFlowType(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getID() {
        return id;
    }

    public String getName() {
        return name;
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
