/*
 * Confirm-dialog listener that wipes local data once the user accepts. It stops the message
 * service and resets open-table state, finishes the activity, then empties a fixed set of SQLite
 * tables, clears pending orders and finishes the activity again. Cancel and dismiss do nothing.
 */
package com.ixsalia.tableorder.main;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseHelper;

import com.ixsalia.message.MessageHelper;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ClearDataDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final TableOrderActivity activity;

    ClearDataDialogCallback(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Failures while stopping the service or finishing are only logged, so the table wipe
        // below still runs.
        try {
            try {
                //停止消息服务
                MessageHelper.stopRequestService();
                OpenTableUtils.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String sql = "t_shop,t_user,t_product,t_food_table,t_string,t_bpartner,t_role,t_account,t_tax,t_tax_customer,t_tax_product,t_product_ext1";
        // The comma-separated string gives one table name per element, twelve in all.
        String[] dbNameArr = sql.split(",");
        SQLiteDatabase db = DatabaseHelper.getInstance(activity).getWritableDatabase();
        for (String aDbNameArr : dbNameArr) {
            // With null for both the where clause and its arguments, every row is deleted and the
            // table itself stays.
            db.delete(aDbNameArr, null, null);
        }
        db.close();
        PendingOrderDao.clearPendingOrders(activity);
        activity.finish();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
