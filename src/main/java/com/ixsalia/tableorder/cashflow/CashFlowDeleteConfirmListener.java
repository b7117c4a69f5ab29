/*
 * Performs the delete once the user confirms. It removes the entry through the DAO, and on success
 * starts a background sync of the removal and sets the result to OK for the caller. The detail
 * screen closes whether or not the delete succeeded.
 */
package com.ixsalia.tableorder.cashflow;

import android.app.Activity;

import com.ixsalia.tableorder.cashflow.dao.CashFlowDao;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CashFlowDeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final CashFlowDeleteClickListener deleteClickListener;

    CashFlowDeleteConfirmListener(CashFlowDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onConfirm() {
        CashFlowDao dao = new CashFlowDao(deleteClickListener.detailActivity);
        boolean delete = dao.delete(deleteClickListener.detailActivity.id + "");
        dao.close();
        if (delete) {
            // The sync runs on a plain thread that is not awaited, so the screen closes without
            // waiting for it.
            Thread t = new Thread(new CashFlowDao.CashFlowSyncTask(deleteClickListener.detailActivity.id, 3));
            t.start();
            deleteClickListener.detailActivity.setResult(Activity.RESULT_OK);
        }
        deleteClickListener.detailActivity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
