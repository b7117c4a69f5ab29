/*
 * Handles payment error responses for the discount dialog. Every message first hides the progress
 * view and re-enables the buttons. The what code then picks the reaction. Most codes show a toast.
 * Code 10000, and 40004 with sub_code SYSTEM_ERROR, hand the response map to handleErrorResult.
 * Codes that are not listed do nothing beyond that reset.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class PayErrorHandler extends Handler {
    final DiscountInputDialog dialog;

    PayErrorHandler(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.progressView.setVisibility(View.GONE);
        dialog.setButtonsEnabled(true);
        switch (msg.what) {
            case 40001:
                // For 40001 and 40002, obj must be a HashMap. Its sub_msg is shown, and a missing
                // key shows "null" through String.valueOf.
                ToastUtil.showToast(String.valueOf(((HashMap) msg.obj).get("sub_msg")));
                break;
            case 40002:
                ToastUtil.showToast(String.valueOf(((HashMap) msg.obj).get("sub_msg")));
                break;
            default:
                break;
            case 40004:
                HashMap<String, Object> approveInfo = (HashMap<String, Object>) msg.obj;
                // The branches are tried in order. SYSTEM_ERROR goes to handleErrorResult, and any
                // other sub_code shows its sub_msg. Only when there is no sub_code is the error
                // field compared, and an error that matches neither value shows nothing.
                if ("SYSTEM_ERROR".equals(approveInfo.get("sub_code")) && approveInfo.get("sub_code") != null) {
                    dialog.handleErrorResult(approveInfo);
                } else if (approveInfo.get("sub_code") != null) {
                    ToastUtil.showToast(String.valueOf(approveInfo.get("sub_msg")));
                } else if ("ILLEGAL_PARTNER".equals(String.valueOf(approveInfo.get("error")))) {
                    ToastUtil.showToast("pid不正确,请联系客服");
                } else if ("ILLEGAL_SIGN".equals(String.valueOf(approveInfo.get("error")))) {
                    ToastUtil.showToast("key不正确,请联系客服");
                }
                break;
            case 2:
                ToastUtil.showToast("请保证非折扣金额金额处于0.01~100000000之间");
                break;
            case 1:
                ToastUtil.showToast("请保证折扣金额金额处于0.01~100000000之间");
                break;
            case 0:
                ToastUtil.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
                break;
            case -1:
                ToastUtil.showToast(R.string.pos_can_not_use_normally);
                break;
            case 4:
                ToastUtil.showToast(R.string.pos_pre_server_is_error);
                break;
            case 10000:
                HashMap<String, Object> approveInfo2 = (HashMap<String, Object>) msg.obj;
                dialog.handleErrorResult(approveInfo2);
                break;
            case 10003:
                HashMap<String, Object> approveInfo3 = (HashMap<String, Object>) msg.obj;
                ToastUtil.showToast("" + approveInfo3.get("sub_msg"));
                break;
        }
    }
}
