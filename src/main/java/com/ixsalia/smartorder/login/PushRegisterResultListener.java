/*
 * Shows a push-registration failure toast when a MessageHelper result is "-1" or "0"; any other
 * result, including null, is ignored.
 */
package com.ixsalia.smartorder.login;

import com.ixsalia.message.MessageHelper;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class PushRegisterResultListener implements MessageHelper.ResultCallback {
    final LoginActivity loginActivity;

    PushRegisterResultListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onResult(String result) {
        if ("-1".equals(result) || "0".equals(result)) {
            ToastUtil.showToast(loginActivity.getString(R.string.message_push_register_fail));
        }
    }
}
