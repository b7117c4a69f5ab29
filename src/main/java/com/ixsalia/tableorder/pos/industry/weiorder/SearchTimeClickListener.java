/*
 * Opens the search time choice dialog of QRCodeSetting on click. The dialog is built on the first
 * click and cached on the setting screen, with its title set and its selection taken from the
 * label currently shown. Later clicks reuse it, and SearchTimeSelectListener keeps its selection
 * current.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

class SearchTimeClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.QRCodeSetting qrCodeSetting;

    SearchTimeClickListener(QRCodeSetting qrCodeSetting) {
        this.qrCodeSetting = qrCodeSetting;
    }

    @Override
    public void onClick(View v) {
        if (qrCodeSetting.pickDialog == null) {
            qrCodeSetting.pickDialog = new ChoiceDialog(qrCodeSetting.getActivity(), qrCodeSetting.timeLabels, new SearchTimeSelectListener(this));
            qrCodeSetting.pickDialog.setTitle(qrCodeSetting.getString(R.string.weiorder_search_time));
            qrCodeSetting.pickDialog.setSelectedItem(qrCodeSetting.tv_weiorder_search_time.getText().toString().trim());
        }
        qrCodeSetting.pickDialog.show();
    }
}
