/*
 * A click saves the bill-number setting directly, which is the same save the confirm callback
 * runs.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

class BillNumberSaveClickListener implements View.OnClickListener {
    final SettingBillNumber number;

    BillNumberSaveClickListener(SettingBillNumber settingBillNumber) {
        this.number = settingBillNumber;
    }

    @Override
    public void onClick(View v) {
        this.number.save();
    }
}
