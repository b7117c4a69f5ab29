/*
 * Handles the confirm button of a clear-data dialog: it stops the message request service, resets
 * open-table state, dismisses the dialog, empties a fixed set of database tables, clears pending
 * orders and finishes the activity.
 */
package com.ixsalia.mealorder;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.DatabaseHelper;

import com.ixsalia.common.ConfirmDialog;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.models.PendingOrderDao;
import com.ixsalia.opentable.common.OpenTableUtils;

/**
 * 清空数据按钮点击事件
 */
class ClearDataClickListener implements View.OnClickListener {

    final MealOrderActivity activity;
    final ConfirmDialog dialog;

    ClearDataClickListener(MealOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // The inner try keeps a failure while stopping the service or resetting open-table
            // state from blocking the data wipe that follows.
            try {
                MessageHelper.stopRequestService();
                OpenTableUtils.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
            SQLiteDatabase db = DatabaseHelper.getInstance(activity).getWritableDatabase();
            String tableName[] = "t_shop,t_user,t_product,t_food_table,t_string,t_bpartner,t_role,t_account,t_tax,t_tax_customer,t_tax_product,t_product_ext1".split(",");
            // Deleting with a null where clause and null arguments removes every row but keeps
            // each table itself.
            for (String s : tableName) {
                db.delete(s, null, null);
            }
            db.close();
            PendingOrderDao.clearAll(activity);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
