/*
 * Handler driven by a DiscountInputDialog. Message code 1 replays the dialog's stored pay result,
 * and code 987654 shows an error dialog whose text is the message object, then hands the same text
 * with a JSON payload to a_2's b method. Other codes are ignored.
 */
package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.zhuge.analysis.b.a_2;

import org.json.JSONException;
import org.json.JSONObject;

class OrderMessageHandler extends Handler {
    final DiscountInputDialog dialog;
    OrderMessageHandler(DiscountInputDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Replays only when a result was stored; a null pendingPayResult gives this message no
            // effect.
            if (dialog.pendingPayResult != null) {
                dialog.processPayResult(dialog.pendingPayResult);
            }
        } else if (msg.what == 987654) {
            final ConfirmDialog confirmDialog = new ConfirmDialog(dialog.mActivity, 3, null);
            confirmDialog.setTitle(dialog.mActivity.getString(R.string.pos_dialog_title_error));
            // Concatenating with an empty string turns a null obj into the text null instead of
            // throwing.
            confirmDialog.setMessage(msg.obj + "");
            confirmDialog.setOkButton(dialog.mActivity.getString(R.string.pos_dialog_button_ok));
            confirmDialog.show();
            JSONObject json = new JSONObject();
            // A JSONException here is only logged, and the call below still runs with whatever
            // fields were put.
            try {
                json.put("type", "支付之前");
                json.put("message", msg.obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a_2.getInstance().b(dialog.mActivity, "扫码支付错误", json);
        }
    }
}
