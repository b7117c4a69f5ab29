/*
 * Member callback for the settlement screen. On cancel it reads the settlement dialog's current
 * member from storage again. It updates the balance and card number, or clears the member when no
 * row exists, and then refreshes the member display. Choosing a member profile ends any
 * dish-adding edit, relabels the settlement button, attaches the member and switches the order to
 * type 86001 in member mode.
 */
package com.ixsalia.tableorder.main;

import android.database.Cursor;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.VipCallback;
import com.ixsalia.pos.VipCursorReader;
import com.ixsalia.tableorder.R;

import java.util.HashMap;

class SettlementMemberCallback implements VipCallback {
    final TableOrderActivity tableOrderActivity;
    SettlementMemberCallback(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }

    @Override
    public void onCancel() {
        VipEntity vipEntity = tableOrderActivity.settlementDialog.get().getVipEntity();
        if (vipEntity != null) {
            VipModel vipModel = new VipModel(tableOrderActivity);
            Cursor cursor = vipModel.findById(vipEntity.ID);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    onDataLoaded(VipCursorReader.readVipInfo(cursor));
                    // Balance and card number come from the fAmount and sNumber columns of the
                    // first row.
                    double amount = cursor.getDouble(cursor.getColumnIndex("fAmount"));
                    String cardNumber = cursor.getString(cursor.getColumnIndex("sNumber"));
                    vipEntity.balance = amount;
                    vipEntity.card = cardNumber;
                } else {
                    tableOrderActivity.settlementDialog.get().setVipEntity(null);
                }
                // Refresh and cursor close run whether or not a row was found; a null cursor skips
                // both, but the model is still closed.
                tableOrderActivity.refreshVipInfo();
                cursor.close();
            }
            vipModel.close();
        }
    }

    @Override
    public void onVipSelected(VipEntity vipEntity) {
    }

    @Override
    public void onMemberSelected(VipProfileEntity entity) {
        if (entity != null) {
            if (tableOrderActivity.isEditOrder) {
                tableOrderActivity.cancelAddDish();
            }
            tableOrderActivity.settlementButton.setText(R.string.pos_main_phone_edit);
            tableOrderActivity.setMemberToSettlement(entity);

            // Taxes for 86001 are applied before orderTypeChange, so the items already carry them
            // when the type switches.
            TableOrderHelper.applyTaxToList(tableOrderActivity.selectedAdapter.getSelectedItems(), "86001");

            tableOrderActivity.orderTypeChange("86001");

            tableOrderActivity.changeOrderMode(true, entity);
        }
    }

    @Override
    public void onDataLoaded(HashMap<String, String> vipInfo) {
    }
}
