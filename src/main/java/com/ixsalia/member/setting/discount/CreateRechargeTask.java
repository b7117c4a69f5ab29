/*
 * Creates a recharge-bonus rule in the background. The rule is inserted inside a database
 * transaction under a millisecond-timestamp ID, and a record with that same ID is synced to the
 * server. The transaction is marked successful only when the store is offline or the sync
 * succeeded. Results reach the callback as the task's success or failure message, with task.data
 * holding the failure text.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.member.model.MemberRechargeRecord;
import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.vip.R;

/**
 * 创建充值返现数据
 */
class CreateRechargeTask extends BaseAsyncTask {

    final String rechargeAmount;
    final String giveAmount;
    final RechargePrivilegeDialog dialog;

    CreateRechargeTask(RechargePrivilegeDialog dialog, Callback<String> callback, String rechargeAmount, String giveAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giveAmount = giveAmount;
    }

    @Override
    public void runInBackground(BaseAsyncTask task, String s) {
        MemberDatabase db = new MemberDatabase(dialog.mContext);
        db.beginTransaction();
        // Current time in milliseconds as a decimal string; it also becomes the record ID below so
        // that the local and server entries match.
        String id = System.currentTimeMillis() + "";
        // 已存在相同的充值规则
        if (db.insertRechargeRule(rechargeAmount, giveAmount, id)) {
            task.data = dialog.mContext.getString(R.string.recharge_exist);
            task.sendMessage(task.failureWhat);
            db.endTransaction();
            db.close();
            return;
        }
        MemberRechargeRecord memberRechargeRecord = new MemberRechargeRecord(dialog.mContext);
        memberRechargeRecord.operationType = 1;
        memberRechargeRecord.id = id;//与本地数据同时保存同一个ID
        boolean saveSuccess = memberRechargeRecord.syncToServer();
        // Offline, the sync is still attempted but its result is ignored.
        if (RootApplication.getIxsaliaPreferenceManager().isOnlineMode()) {
            if (saveSuccess) {
                db.setTransactionSuccessful();
                task.sendMessage(task.success);
            } else {
                task.data = dialog.mContext.getString(R.string.recharge_failure_network);
                task.sendMessage(task.failureWhat);
            }
        } else {//离线环境
            db.setTransactionSuccessful();
            task.sendMessage(task.success);
        }

        db.endTransaction();
        db.close();
    }
}
