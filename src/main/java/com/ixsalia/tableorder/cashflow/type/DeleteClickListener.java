/*
 * Deletes the edited sub-type when the edit dialog's delete button is clicked and shows a success
 * or failure toast. On success it starts a background sync and reports through the edit callback
 * with an empty name; on failure it passes the DAO's error message to onError. The dialog is
 * dismissed in either case.
 */
package com.ixsalia.tableorder.cashflow.type;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;

class DeleteClickListener implements View.OnClickListener {

    final SubTypeEditDialog dialog;

    DeleteClickListener(SubTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CashFlowTypeDao dao = new CashFlowTypeDao(dialog.mActivity);
        boolean res = dao.delete(dialog.subTypeID);
        dao.close();
        if (res) {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_delete_suc), Toast.LENGTH_LONG).show();
            // The sync runs on its own thread, so the callback and dismissal below do not wait for
            // it.
            Thread thread = new Thread(new CashFlowTypeDao.CashFlowSyncTask(dialog.subTypeID, 3));
            thread.start();
            if (dialog.callback != null)
                dialog.callback.onSaved(dialog.subTypeID, "", dialog.typeID);
        } else {
            Toast.makeText(dialog.mActivity, dialog.mActivity.getString(R.string.ui_201406_stream_delete_fail), Toast.LENGTH_LONG).show();
            if (dialog.callback != null)
                dialog.callback.onError(dao.getErrorMessage());
        }
        dialog.dismiss();
    }
}
