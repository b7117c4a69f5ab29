package com.ixsalia.tableorder.report.paydetail;

import java.util.ArrayList;

/**
 * One tile of the cash summary: a pay type's amount, its colour and icon, and the rows of its
 * breakdown (children, kept in group order under groupName).
 */
public class SummaryItem {
    public final String typeName;
    public final double amountValue;
    public final String amountText;
    public final int color;
    public int iconRes;
    public String groupName;
    private boolean checked = true;
    private final ArrayList<SummaryItem> children = new ArrayList<>();

    public SummaryItem(String typeName, double amountValue, String amountText, int color) {
        this.typeName = typeName;
        this.amountValue = amountValue;
        this.amountText = amountText;
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ArrayList<SummaryItem> getChildren() {
        return children;
    }
}
