/*
 * Reports the outcome of saving a recharge rule back to the dialog. On both paths the confirm
 * button is re-enabled; success also shows a toast, notifies the dialog's completion callback and
 * dismisses the dialog.
 */
package com.ixsalia.member.setting.discount;

import com.ixsalia.util.BaseAsyncTask;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class CreateResultCallback implements BaseAsyncTask.Callback<String> {
    final RechargePrivilegeDialog dialog;

    CreateResultCallback(RechargePrivilegeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.setButtonsEnabled(true);
        // A message that StringUtils.isNull flags produces no toast.
        if (StringUtils.isNull(message)) {
            return;
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void onSuccess(String s) {
        dialog.setButtonsEnabled(true);
        ToastUtil.showToastRes(R.string.create_success);
        dialog.notifyCallback();
        dialog.dismiss();
    }
}
