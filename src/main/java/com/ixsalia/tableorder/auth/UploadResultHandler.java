/*
 * Receives the upload result from SyncUploadThread on the thread the handler was bound to at
 * construction. It then either finishes PrivilegeLimitActivity or rolls the locally saved
 * privilege back to the snapshot taken at load time.
 */
package com.ixsalia.tableorder.auth;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.tableorder.R;

import app.json.JsonUtils;

/**
 * 处理上传数据之后的结果
 */
class UploadResultHandler extends Handler {
    private final PrivilegeLimitActivity activity;

    /**
     * @param activity 做权限控制的 activity
     */
    UploadResultHandler(PrivilegeLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Clearing the flag first lets save run again, whatever the outcome.
        activity.syncManager.getState().setSyncing(false);
        // SyncUploadThread puts a boxed Boolean in obj; any other payload would fail this cast.
        boolean b = (Boolean) msg.obj;

        if (activity.mWaitingDialog != null) {
            activity.mWaitingDialog.dismiss();
            activity.mWaitingDialog = null;
        }

        if (b) {
            Toast.makeText(activity, activity.getString(R.string.sync_save_success), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // The rollback writes the snapshot taken in initData, not the entity being edited,
            // over the values that save wrote just before the upload.
            String old = JsonUtils.toJson(activity.mOldEntity);

            BPartnerTypeModel partnerTypeModel = new BPartnerTypeModel(activity);
            boolean savePrivilege = partnerTypeModel.savePrivilege(activity.nUserID, old);
            partnerTypeModel.close();

            // The toast reflects the rollback: one message when the old values were written back,
            // another when even that local write failed.
            if (savePrivilege) {
                Toast.makeText(activity, activity.getString(R.string.save_settings_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, activity.getString(R.string.sync_save_fail), Toast.LENGTH_SHORT).show();
            }
        }
        super.handleMessage(msg);
    }

}
