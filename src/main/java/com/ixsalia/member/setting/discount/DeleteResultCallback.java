/*
 * Reports the outcome of deleting a recharge rule to the dialog, re-enabling its confirm button on
 * both paths; success also shows a toast, runs the completion callback and closes the dialog.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class DeleteResultCallback implements BaseAsyncTask.Callback<String> {
    final RechargePrivilegeDialog dialog;

    DeleteResultCallback(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.setButtonsEnabled(true);
        // A message that StringUtils.isNull flags gets no toast.
        if (StringUtils.isNull(message)) {
            return;
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(String s) {
        dialog.setButtonsEnabled(true);
        ToastUtil.showToastRes(R.string.delete_success);
        dialog.notifyCallback();
        dialog.dismiss();
    }
}
