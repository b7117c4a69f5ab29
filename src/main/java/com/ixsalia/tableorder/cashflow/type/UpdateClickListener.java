/*
 * Validates the edit dialog's name and saves it over the existing sub-type. It applies the same
 * empty-name and single-quote checks as creation, but the name check calls isNameExistsForOther
 * and passes the entity's own ID along with the name. Each failed check shows a message and
 * returns with the dialog still open. On success it starts a background sync for the sub-type and
 * calls the edit callback with an empty name; after the save attempt, the dialog is dismissed
 * whether it succeeded or failed.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;

class UpdateClickListener implements View.OnClickListener {

    final SubTypeEditDialog dialog;

    UpdateClickListener(SubTypeEditDialog dialog) {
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
        if (dao.isNameExistsForOther(name, dialog.mEntity.getID())) {
            dialog.showErrorMessage(dao.getErrorMessage());
            dao.close();
            return;
        }
        // typeID is the value copied from the entity when the dialog was built, since this dialog
        // offers no way to change it.
        boolean res = dao.updateSubType(dialog.subTypeID, name, dialog.typeID);
        dao.close();
        if (res) {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_update_suc), Toast.LENGTH_LONG).show();
            Thread thread = new Thread(new CashFlowTypeDao.CashFlowSyncTask(dialog.subTypeID, 2));
            thread.start();
            if (dialog.callback != null)
                dialog.callback.onSaved(dialog.subTypeID, "", dialog.typeID);
        } else {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_update_fail), Toast.LENGTH_LONG).show();
            if (dialog.callback != null)
                dialog.callback.onError(dao.getErrorMessage());
        }
        dialog.dismiss();
    }
}
