/*
 * Opens the bill-number mode picker. The picker is built on the first click, bound to the text
 * view stored in the clicked view's tag, and reused afterwards.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;

import app.pay.settings.PosSettings;

class BillNumberModeClickListener implements View.OnClickListener {
    final SettingBillNumber number;

    BillNumberModeClickListener(SettingBillNumber settingBillNumber) {
        this.number = settingBillNumber;
    }

    @Override
    public void onClick(View v) {
        if (this.number.billNumberModeDialog == null) {
            this.number.billNumberModeDialog = new ArraySelectDialog(this.number.getActivity(), R.array.pos_bill_number_setting_mode, null);
            // The preselected index is 1 when numbering is by day and 0 otherwise. It is set only
            // when the dialog is created.
            this.number.billNumberModeDialog.bindTo((TextView) v.getTag(), PosSettings.getInstance().isBillNumberByDay() ? 1 : 0);
        }
        this.number.billNumberModeDialog.show();
    }
}
