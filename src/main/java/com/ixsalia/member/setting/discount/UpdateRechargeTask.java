/*
 * Updates an existing recharge-bonus rule in the background, the same way the create task adds
 * one. The change runs inside a database transaction keyed by the loaded rule's ID. A record with
 * operation type 2 and the same ID is synced to the server, and the change is marked successful
 * only offline or after a successful sync.
 */
package com.ixsalia.member.setting.discount;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.model.MemberDatabase;
import com.ixsalia.member.model.MemberRechargeRecord;
import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.vip.R;

/**
 * 更新充值返现数据
 */
class UpdateRechargeTask extends BaseAsyncTask {
    final String rechargeAmount;
    final String giveAmount;
    final RechargePrivilegeDialog dialog;

    UpdateRechargeTask(RechargePrivilegeDialog dialog, Callback<String> callback, String rechargeAmount, String giveAmount) {
        super(callback);
        this.dialog = dialog;
        this.rechargeAmount = rechargeAmount;
        this.giveAmount = giveAmount;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void runInBackground(BaseAsyncTask task, String s) {
        MemberDatabase db = new MemberDatabase(dialog.mContext);
        db.beginTransaction();
        // Requires the dialog's rechargeRule to be set; the dialog starts this task only when it
        // is.
        String id = dialog.rechargeRule.id;
        // 已存在相同的充值规则
        if (db.updateRechargeRule(id, rechargeAmount, giveAmount, dialog.displayAmount)) {
            task.data = dialog.mContext.getString(R.string.recharge_exist);
            task.sendMessage(task.failureWhat);
            db.endTransaction();
            db.close();
            return;
        }
        MemberRechargeRecord memberRechargeRecord = new MemberRechargeRecord(dialog.mContext);
        memberRechargeRecord.operationType = 2;
        memberRechargeRecord.id = id;//保存到云端的是同一个ID
        boolean saveSuccess = memberRechargeRecord.syncToServer();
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
