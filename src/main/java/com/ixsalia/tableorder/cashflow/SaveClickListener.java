/*
 * Saves a new cash-flow record from the fields of a CashFlowCreateDialog. It reads the amount,
 * remark and subtype label, and rejects an empty amount or a zero subtype id with a toast. It then
 * inserts the row, reports the outcome to the dialog's listener and dismisses the dialog. A failed
 * check returns early and keeps the dialog open.
 */
package com.ixsalia.tableorder.cashflow;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowDao;

class SaveClickListener implements View.OnClickListener {
    final CashFlowCreateDialog cashFlowCreateDialog;

    SaveClickListener(CashFlowCreateDialog cashFlowCreateDialog){
        this.cashFlowCreateDialog = cashFlowCreateDialog;
    }

    @Override
    public void onClick(View v) {
        CashFlowDao dao = new CashFlowDao(cashFlowCreateDialog.mActivity);
        String amount = cashFlowCreateDialog.amountEt.getText().toString();
        String remark = cashFlowCreateDialog.remarkEt.getText().toString();
        String subTypeName = cashFlowCreateDialog.subTypeTv.getText().toString();

        if("".equals(amount)){
            Toast.makeText(cashFlowCreateDialog.mActivity, cashFlowCreateDialog.mActivity.getString(R.string.cashflow_detail_save_no_amount_input_message), Toast.LENGTH_LONG).show();
            return;
        }

        if(cashFlowCreateDialog.subTypeID == 0){
            Toast.makeText(cashFlowCreateDialog.mActivity, cashFlowCreateDialog.mActivity.getString(R.string.cashflow_detail_create_subtype_message), Toast.LENGTH_LONG).show();
            return;
        }

        // the creation time doubles as the new record's id
        long id = System.currentTimeMillis();
        // The amount goes to the DAO as the raw typed text, unlike the edit screen, which parses
        // it to a number first.
        boolean temp = dao.insertCashFlow(id, amount, cashFlowCreateDialog.typeID, cashFlowCreateDialog.subTypeID, subTypeName, id, remark);
        if(temp) {
            // On success the sync task runs with code 1 on its own thread. The listener, if set,
            // gets the new id, the type and subtype ids and the DAO message.
            new Thread(new CashFlowDao.CashFlowSyncTask(id,1)).start();
            if (cashFlowCreateDialog.listener != null) {
                cashFlowCreateDialog.listener.onCreateSuccess(id, cashFlowCreateDialog.typeID, cashFlowCreateDialog.subTypeID, dao.getResultMessage());
            }
        }else{
            if(cashFlowCreateDialog.listener != null) {
                cashFlowCreateDialog.listener.onCreateFailed(dao.getResultMessage());
            }
        }
        dao.close();
        cashFlowCreateDialog.dismiss();
    }
}
