package com.ixsalia.member.setting.discount;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.member.model.MemberRechargeRecord;
import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.vip.R;

/**
 * 删除充值返现数据: as CreateRechargeTask, the deletion is kept when the server takes it, or
 * always when members are kept on this POS (offline).
 */
class DeleteRechargeTask extends BaseAsyncTask {
    final RechargePrivilegeDialog dialog;

    DeleteRechargeTask(RechargePrivilegeDialog dialog, Callback<String> callback) {
        super(callback);
        this.dialog = dialog;
    }

    @Override
    public void runInBackground(BaseAsyncTask task, String s) {
        MemberDatabase db = new MemberDatabase(dialog.mContext);
        db.beginTransaction();
        String id = dialog.rechargeRule.id;
        db.deleteRechargeRule(id);
        MemberRechargeRecord memberRechargeRecord = new MemberRechargeRecord(dialog.mContext);
        // Operation type 3 marks a deletion.
        memberRechargeRecord.operationType = 3;
        memberRechargeRecord.id = id;
        boolean saveSuccess = memberRechargeRecord.syncToServer();
        if (!RootApplication.getIxsaliaPreferenceManager().isOnlineMode() || saveSuccess) {
            db.setTransactionSuccessful();
            task.sendMessage(task.success);
        } else {
            task.data = dialog.mContext.getString(R.string.recharge_failure_network);
            task.sendMessage(task.failureWhat);
        }
        db.endTransaction();
        db.close();
    }
}
