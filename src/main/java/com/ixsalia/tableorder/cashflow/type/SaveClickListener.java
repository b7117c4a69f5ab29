/*
 * Validates the create dialog's name field and inserts a new sub-type under the dialog's selected
 * type. Checks run in order: an empty name, a name containing a single quote, then a name the
 * DAO's isNameExists reports; each failure shows a message and returns with the dialog still open.
 * On a successful insert it starts a background sync for the new ID and calls the create callback
 * before dismissing.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;

class SaveClickListener implements View.OnClickListener {

    final SubTypeCreateDialog dialog;

    SaveClickListener(SubTypeCreateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CashFlowTypeDao dao = new CashFlowTypeDao(dialog.mActivity);
        String name = dialog.nameEdit.getText().toString();
        if ("".equals(name)) {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_save_no_input_message), Toast.LENGTH_LONG).show();
            return;
        }
        if (name.contains("'")) {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.cashflow_detail_save_invalid_input_message), Toast.LENGTH_LONG).show();
            return;
        }
        if (dao.isNameExists(name)) {
            dialog.showErrorMessage(dao.getErrorMessage());
            dao.close();
            return;
        }
        // The new sub-type's ID is the current time in milliseconds, and the same value goes to
        // the insert, the sync task and the callback.
        long id=System.currentTimeMillis();
        boolean res = dao.insertSubType(id,name, dialog.typeID);
        dao.close();
        if (res) {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_create_suc), Toast.LENGTH_LONG).show();
            Thread thread = new Thread(new CashFlowTypeDao.CashFlowSyncTask(id, 1));
            thread.start();
            if (dialog.callback != null)
                dialog.callback.onSaved(id, name, dialog.typeID);
        } else {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_create_fail), Toast.LENGTH_LONG).show();
            if (dialog.callback != null)
                dialog.callback.onError(dao.getErrorMessage());
        }
        dialog.dismiss();
    }
}
