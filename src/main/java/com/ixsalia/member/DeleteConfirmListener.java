/*
 * Handles the confirm button of the member delete dialog. It first requires network for online
 * members, then marks the current member through VipModel. On success it starts the delete loader,
 * sends change broadcasts, shows the waiting dialog and schedules DeleteResultPoster one second
 * later; on failure it only shows a toast. All activity state is reached through the owning
 * DeleteMemberClickListener.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.action.MemberActionConstants;
import com.ixsalia.models.VipModel;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class DeleteConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final DeleteMemberClickListener clickListener;

    DeleteConfirmListener(DeleteMemberClickListener deleteMemberClickListener) {
        clickListener = deleteMemberClickListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        // Offline mode skips the network check and goes straight to the local mark.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMember()
                && !NetworkUtils.isNetworkAvailable(clickListener.activity)) {
            ToastUtil.toast(clickListener.activity.getString(R.string.please_check_network));
            return;
        }
        VipModel mVip = new VipModel(clickListener.activity);
        // The boolean from markSyncById alone decides between the delete path and the failure
        // toast; the model is closed before either branch runs.
        boolean isDelete = mVip.markSyncById(clickListener.activity.orgVip.ID);
        mVip.close();

        if (isDelete) {
            // The flag is set on the activity before the loader starts, so it is already true
            // while the loader runs.
            clickListener.activity.isDeleteMember = true;
            // The member ID is turned into a string and passed as both loader arguments.
            clickListener.activity.new MemberDeleteLoader(clickListener.activity, "" + clickListener.activity.orgVip.ID, "" + clickListener.activity.orgVip.ID).forceLoad();
            clickListener.activity.sendBroadcast(new Intent().setAction("pos_activity_change_data_paytype"));
            clickListener.activity.sendBroadcast(new Intent().setAction("pos_activity_change_data_vip"));
            clickListener.activity.getWaitingDialog().show();
            clickListener.activity.sendBroadcast(new Intent(MemberActionConstants.memberChangeAction));
            // The one-second delay keeps the waiting dialog up until DeleteSuccessTask dismisses
            // it and leaves the screen.
            clickListener.activity.handler.postDelayed(new DeleteResultPoster(this), 1000);
        } else {
            Toast.makeText(clickListener.activity, clickListener.activity.getString(R.string.pos_delete_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss() {
    }
}
