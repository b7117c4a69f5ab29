/*
 * Member callback for the settlement screen: a chosen member is passed to the activity's
 * settlement. On cancel, the settlement dialog's member is read from storage again. Its balance
 * and card number are refreshed from the first row, or the member is cleared when no row exists,
 * and then the member display refreshes. Profile selection and loaded data are ignored.
 */
package com.ixsalia.tableorder.main;

import android.database.Cursor;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.VipModel;
import com.ixsalia.pos.VipCallback;
import com.ixsalia.pos.VipCursorReader;

import java.util.HashMap;

class VipSelectionListener implements VipCallback {
    final TableOrderActivity tableOrderActivity;
    VipSelectionListener(TableOrderActivity tableOrderActivity) {
        this.tableOrderActivity = tableOrderActivity;
    }


    @Override
    public void onCancel() {
        VipEntity vipEntity = tableOrderActivity.settlementDialog.get().getVipEntity();
        if (vipEntity != null) {
            VipModel vipModel = new VipModel(tableOrderActivity);
            Cursor cursor = vipModel.findById(vipEntity.ID);
            if (cursor != null) {
                // For example, a member whose record is gone leaves the dialog with no member,
                // while an existing one gets its stored fAmount as the balance.
                if (cursor.moveToFirst()) {
                    onDataLoaded(VipCursorReader.readVipInfo(cursor));
                    double amount = cursor.getDouble(cursor.getColumnIndex("fAmount"));
                    String cardNumber = cursor.getString(cursor.getColumnIndex("sNumber"));
                    vipEntity.balance = amount;
                    vipEntity.card = cardNumber;
                } else {
                    tableOrderActivity.settlementDialog.get().setVipEntity(null);
                }
                // Refresh and cursor close happen for both outcomes, and the model closes even
                // when the cursor is null.
                tableOrderActivity.refreshVipInfo();
                cursor.close();
            }
            vipModel.close();
        }
    }

    @Override
    public void onVipSelected(VipEntity vipEntity) {
        tableOrderActivity.setVipToSettlement(vipEntity);
    }

    @Override
    public void onMemberSelected(VipProfileEntity entity) {
    }

    @Override
    public void onDataLoaded(HashMap<String, String> vipInfo) {
    }
}
