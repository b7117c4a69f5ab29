/*
 * Callback for DeleteDataDialog that keeps the delete type it was built with. Only when the dialog
 * reports status 0 does it pass that type to showDeleteAllBusinessData; any other status does
 * nothing.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.tableorder.deletedata.DeleteDataDialog;

class DateSettingDeleteChoiceListener implements DeleteDataDialog.DeleteDataCallback {
    final DateSettingActivity activity;
    final int deleteType;

    DateSettingDeleteChoiceListener(DateSettingActivity activity, int deleteType) {
        this.activity = activity;
        this.deleteType = deleteType;
    }

    @Override
    public void onDeleteFinished(int status) {
        if (status == 0) {
            activity.showDeleteAllBusinessData(deleteType);
        }

    }
}
