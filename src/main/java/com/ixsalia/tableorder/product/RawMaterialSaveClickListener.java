/*
 * Handles the save button of the raw material dialog. save() returns null on success or an error
 * message to show.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.util.ToastUtil;
import com.zhuge.analysis.b.a_2;

class RawMaterialSaveClickListener implements View.OnClickListener {
    final RawMaterialListActivity.RawMaterialSaveDialog rawMaterialSaveDialog;
    final RawMaterialListActivity activity;

    RawMaterialSaveClickListener(RawMaterialListActivity.RawMaterialSaveDialog rawMaterialSaveDialog, RawMaterialListActivity activity) {
        this.rawMaterialSaveDialog = rawMaterialSaveDialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String errMsg = rawMaterialSaveDialog.save();
        // On success the dialog closes, the adapter reloads its data and
        // isSetWarningOfRawMaterialStock is set to true, all through the dialog's own activity
        // reference.
        if(null == errMsg) {
            rawMaterialSaveDialog.cancel();
            rawMaterialSaveDialog.activity.rawMaterialAdapter.refreshData();
            rawMaterialSaveDialog.activity.isSetWarningOfRawMaterialStock =true;
            a_2.getInstance().Z(rawMaterialSaveDialog.activity,rawMaterialSaveDialog.analyticsEvent);
        }else{
            ToastUtil.showMessage(errMsg);
        }
    }
}
