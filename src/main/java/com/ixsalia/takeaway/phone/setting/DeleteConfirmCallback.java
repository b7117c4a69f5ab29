/*
 * Carries out a confirmed customer deletion on the change screen. It checks connectivity when the
 * settings demand it and marks the record through VipModel. On success it refreshes the telephone
 * data, notifies other screens by broadcast and returns to the customer list; on failure it only
 * shows a message and the screen stays open.
 */
package com.ixsalia.takeaway.phone.setting;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.VipModel;
import com.ixsalia.takeaway.R;
import com.ixsalia.takeaway.telephone.TelephoneSaveHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

class DeleteConfirmCallback implements ConfirmDialog.ConfirmDialogListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmCallback(DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onConfirm() {
        // When the network is required but unavailable, the method returns before touching the
        // database, so nothing is marked.
        if (RootApplication.getIxsaliaPreferenceManager().isNetworkRequired()
                && !NetworkUtils.isNetworkAvailable(deleteClickListener.activity)) {
            ToastUtil.show(deleteClickListener.activity.getString(R.string.please_check_network));
            return;
        }

        VipModel vipModel = new VipModel(deleteClickListener.activity);
        boolean isDeleteSuccess = vipModel.markSyncById(deleteClickListener.activity.phoneEntity.ID);
        // The model is closed before the result is examined, so both branches run with it already
        // released.
        vipModel.close();
        if (isDeleteSuccess) {
            deleteClickListener.activity.isDeleteCustomer = true;
            TelephoneSaveHelper helper = new TelephoneSaveHelper(deleteClickListener.activity);
            helper.loadMember("" + deleteClickListener.activity.phoneEntity.ID, "" + deleteClickListener.activity.phoneEntity.ID);

            // Both broadcast actions are plain strings, so receivers must register exactly these
            // values to learn of the deletion.
            deleteClickListener.activity.sendBroadcast(new Intent().setAction("pos_activity_change_data_paytype"));
            deleteClickListener.activity.sendBroadcast(new Intent().setAction("pos_activity_change_data_vip"));
            Toast.makeText(deleteClickListener.activity, deleteClickListener.activity.getString(R.string.pos_delete_successfully), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(deleteClickListener.activity, PhoneListActivity.class);
            deleteClickListener.activity.startActivity(intent);
            deleteClickListener.activity.finish();
        } else {
            Toast.makeText(deleteClickListener.activity, deleteClickListener.activity.getString(R.string.pos_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {

    }
}
