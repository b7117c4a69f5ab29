/*
 * Asks the server, on a background thread, to precreate a payment for the presenter's current
 * order, then reports the result to the presenter's handler as one Message whose what field holds
 * a result code. It first checks the amount and the network, then builds form fields from payData,
 * the shop info and stored preferences, and posts them. The reply's code is mapped to a message
 * code, and the parsed reply is attached for the codes it recognises. It reads the presenter's
 * payData, context and handler, and writes its payState only for reply code 20001.
 */
package app.pay;

import android.os.Message;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.models.ShopModel;
import com.ixsalia.payment.R;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class PaymentQueryThread extends Thread {
    final PaymentPresenter presenter;

    PaymentQueryThread(PaymentPresenter paymentPresenter) {
        this.presenter = paymentPresenter;
    }

    @Override
    public void run() {
        String string;
        double parseAmount = ToastUtil.parseAmount(this.presenter.payData.getTotalAmount());
        Message obtainMessage = this.presenter.handler.obtainMessage();
        // The allowed range is 0.01 to 1.0E8 inclusive. For example, 0.005 or 0 sends what=0 and
        // no request is made.
        if (parseAmount < 0.01d || parseAmount > 1.0E8d) {
            obtainMessage.what = 0;
            this.presenter.handler.sendMessage(obtainMessage);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.presenter.mContext)) {
            obtainMessage.what = -1;
            this.presenter.handler.sendMessage(obtainMessage);
            return;
        }
        ShopModel.ShopInfo shopInfo = new ShopModel(this.presenter.mContext).getShopInfo();
        if (TextUtils.isEmpty(shopInfo.shopName)) {
            // Uses a string resource as the subject when the stored shop name is empty.
            string = TextUtils.isEmpty("") ? this.presenter.mContext.getString(R.string.nus_noti_title) : "";
        } else {
            string = shopInfo.shopName;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("out_trade_no", this.presenter.payData.getOrderNo());
        hashMap.put("subject", string);
        // This same two-decimal string is sent as total_amount and later copied into the reply as
        // total_amount_pay, so the receiver sees the amount that was actually requested.
        String formatFixed = NumberFormatUtil.formatFixed(parseAmount, 2);
        hashMap.put("total_amount", formatFixed);
        hashMap.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        // Only type 1 sends pay_mode and the business type "member". Every other type is sent as
        // "reception".
        if (this.presenter.payData.getType() == 1) {
            hashMap.put("pay_mode", RootApplication.getIxsaliaPreferenceManager().getPayMode() + "");
            hashMap.put("business_type", "member");
        } else {
            hashMap.put("business_type", "reception");
        }
        String post = HttpRequestUtil.post(ServerUrls.precreateUrl, this.presenter.mContext, hashMap);
        HashMap parseToMap;
        // An empty reply counts as a failure (what=4). A reply of "-1" is reported with the same
        // code as having no network.
        if ("".equals(post)) {
            obtainMessage.what = 4;
            this.presenter.handler.sendMessage(obtainMessage);
        } else if ("-1".equals(post)) {
            obtainMessage.what = -1;
            this.presenter.handler.sendMessage(obtainMessage);
        } else {
            parseToMap = JsonUtil.parseToMap(post);
            // Reply codes are checked in this order: 10000, 40004, 40002, 40001, 20001. Each is
            // compared by its string form. A null map, a missing code or any other code ends in
            // what=4.
            if (parseToMap == null || parseToMap.get("code") == null || !"10000".equals(String.valueOf(parseToMap.get("code")))) {
                if (parseToMap == null || parseToMap.get("code") == null || !"40004".equals(String.valueOf(parseToMap.get("code")))) {
                    if (parseToMap == null || parseToMap.get("code") == null || !"40002".equals(String.valueOf(parseToMap.get("code")))) {
                        if (parseToMap == null || parseToMap.get("code") == null || !"40001".equals(String.valueOf(parseToMap.get("code")))) {
                            if (parseToMap != null && parseToMap.get("code") != null && "20001".equals(String.valueOf(parseToMap.get("code")))) {
                                // Marks the shared pay state as "F" before the handler sees the
                                // 20001 message.
                                this.presenter.payState.setState("F");
                                obtainMessage.what = 20001;
                                obtainMessage.obj = parseToMap;
                                this.presenter.handler.sendMessage(obtainMessage);
                                return;
                            }
                            obtainMessage.what = 4;
                            this.presenter.handler.sendMessage(obtainMessage);
                            return;
                        }
                        obtainMessage.what = 40001;
                        obtainMessage.obj = parseToMap;
                        this.presenter.handler.sendMessage(obtainMessage);
                        return;
                    }
                    obtainMessage.what = 40002;
                    obtainMessage.obj = parseToMap;
                    this.presenter.handler.sendMessage(obtainMessage);
                    return;
                }
                obtainMessage.what = 40004;
                // Unlike 40001 and 40002, the 40004 reply gets the requested amount added under
                // total_amount_pay.
                parseToMap.put("total_amount_pay", formatFixed);
                obtainMessage.obj = parseToMap;
                this.presenter.handler.sendMessage(obtainMessage);
                return;
            }
            // A success reply (code 10000) is sent with the reply map plus total_amount_pay.
            obtainMessage.what = 10000;
            parseToMap.put("total_amount_pay", formatFixed);
            obtainMessage.obj = parseToMap;
            this.presenter.handler.sendMessage(obtainMessage);
        }
    }
}
