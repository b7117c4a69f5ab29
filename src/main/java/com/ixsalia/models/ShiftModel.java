/*
 * Sets up a database-table model for shift records. The constructor passes the context to
 * DbTableModel, and the init override names the table, sets its primary key, and stores every
 * column name as one comma-separated string in the inherited jsonObject under the
 * IXSALIA_FIELD_NAMES key.
 */
package com.ixsalia.models;

import android.content.Context;

import org.json.JSONException;

public class ShiftModel extends DbTableModel{

    public ShiftModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_SHIFT");
        // "_id" is also the first entry of the field list below.
        this.setPrimaryKey("_id");
        try {
            // The names are joined with commas and no spaces, and there is no comma after the last
            // one.
            jsonObject.put("IXSALIA_FIELD_NAMES",
                    "_id,"
                            + "nShopID,"
                            + "fBPartnerChargeReceived,"
                            + "fImprest,"
                            + "fSaleAmount,"
                            + "fSaleCashAmount,"
                            + "fSaleBankAmount,"
                            + "fSaleMemberAmount,"
                            + "fSaleReturnAmount,"
                            + "fSaleReturnCashAmount,"
                            + "fSaleReturnBankAmount,"
                            + "fSaleReturnMemberAmount,"
                            + "fTotalAmount,"
                            + "sText,"
                            + "nUserID,"
                            + "sUserName,"
                            + "nShiftBeginTime,"
                            + "nShiftEndTime,"
                            + "nDeletionFlag,"
                            + "nUpdateFlag,"
                            + "nIsUpdated,"
                            + "nOperationTime,"
                            + "sPlatform,"
                            + "nWarehouseID,"
                            +"nSpareField2,"
                            +"fSpareField1,"
                            +"fSpareField2,"
                            +"fSpareField3,"
                            +"fSpareField4"
            );
        } catch (JSONException e) {
            // The failure is only printed, so init still returns normally.
            e.printStackTrace();
        }
    }
}
