package com.ixsalia.models;

import android.content.Context;

/**
 * DbTableModel bound to T_BPARTNER; the base of VipModel.
 */
public class PartnerTableBase extends DbTableModel {
    /**
     * nIsUpdated of a row due for upload; markSyncById, the first step of the member's and the
     * phone customer's delete, writes it with the row taken out of the active partners.
     */
    protected int syncedFlag = 0;
    /**
     * Column that filterByField and filterByTwoValues compare; callers set it before each use.
     */
    protected String fieldName;

    public PartnerTableBase(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_BPARTNER");
        setPrimaryKey(idField);
    }

    /**
     * Next read: rows of the current shop whose fieldName column equals value.
     */
    protected boolean filterByField(String value) {
        return setWhere(fieldName + "=? and nShopID=?", new String[]{value, getShopId()});
    }

    /**
     * Next read: rows whose fieldName column equals value in the shop shopId.
     */
    protected boolean filterByTwoValues(String value, String shopId) {
        return setWhere(fieldName + "=? and nShopID=?", new String[]{value, shopId});
    }

    /**
     * Next read: rows matching the given where clause.
     */
    protected boolean filterByCondition(String clause) {
        return setWhere(clause, null);
    }

    /**
     * Next read: rows matching the given where clause (as filterByCondition).
     */
    protected boolean filterByKeyword(String clause) {
        return filterByCondition(clause);
    }

    /**
     * List category that getCategorySelection builds the where clause for.
     */
    private int category;

    /**
     * Chooses the list of partners the next getCategorySelection describes: 3 finds a member by
     * exact card number, 4 a customer by exact mobile, 5 searches customers by phone, name,
     * number or address, and any other value searches members by card number or mobile.
     */
    protected void setCategory(int category) {
        this.category = category;
    }

    /**
     * Where clause of the chosen category over the shop's active partners. The shop id is its
     * first ? mark; categories 3 and 4 take one more value, 5 takes eight (service mode of
     * VipModel.buildSearchArgs) and the others two.
     */
    protected String getCategorySelection() {
        switch (category) {
            case 3:
                return "nShopID=? and bIsActive='Y' and sIsMember='Y' and sNumber=?";
            case 4:
                return "nShopID=? and bIsActive='Y' and bIsCustomer='Y' and sContactMobilePhone=?";
            case 5:
                return "nShopID=? and bIsActive='Y' and bIsCustomer='Y' and (sContactMobilePhone like ? or sContactFixedPhone like ?"
                        + " or sName like ? or sNumber like ? or sAddress like ? or sField2 like ? or sField3 like ? or sText like ?)";
            default:
                return "nShopID=? and bIsActive='Y' and sIsMember='Y' and (sNumber like ? or sContactMobilePhone like ?)";
        }
    }

    /**
     * Order-by clause for a list sort choice: 1 card number, 2 balance, 3 points, 4 latest
     * consumption, 5 newest first; anything else sorts by name.
     */
    protected String getOrderByColumn(int orderByColumn) {
        switch (orderByColumn) {
            case 1:
                return "sNumber";
            case 2:
                return "fAmount desc";
            case 3:
                return "fPoints desc";
            case 4:
                return "(case when nSpareField3 is null or nSpareField3=0 then nDateTime else nSpareField3 end) desc";
            case 5:
                return "nDateTime desc";
            default:
                return "sName";
        }
    }

    /**
     * nIsUpdated for the next write, which also marks the partner deleted (bIsActive 'N').
     */
    protected void setSyncFlag(int flag) {
        putValue("nIsUpdated", String.valueOf(flag));
        putValue("bIsActive", "N");
    }
}
