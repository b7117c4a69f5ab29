/*
 * Background thread that asks the server to precreate a payment for a number of SMS and reports
 * the outcome to the dialog's handler through msg.what. The codes are -1 for no network or a "-1"
 * reply, and 4 for an empty, unparsable or unlisted reply. For the codes 10000, 40004, 40002 and
 * 40001 it sends that same number, with the parsed map in msg.obj.
 */
package com.ixsalia.member.setting.sms;

import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.payment.R;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.JsonUtil;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

import java.util.Date;
import java.util.HashMap;

class SmsSendThread extends Thread {
    final String totalAmount;
    final String quantity;
    final SmsQrCodeDialog dialog;

    SmsSendThread(SmsQrCodeDialog dialog, String totalAmount, String quantity) {
        this.dialog=dialog;
        this.totalAmount=totalAmount;
        this.quantity=quantity;
    }

    @Override
    public void run() {
        // One message is obtained up front, and each exit path sends it exactly once.
        final Message msg = dialog.mHandler.obtainMessage();
        if(!NetworkUtils.isNetworkAvailable(dialog.mContext)){//判断是否有网络
            msg.what = -1;
            dialog.mHandler.sendMessage(msg);
            return;
        }
        // The trade number is built from the current time, so each run makes a new order.
        String outTradeNo = ToastUtil.buildTradeNo(true, new Date());
        // 商品标题
        String title = dialog.mContext.getString(R.string.nus_noti_title);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("out_trade_no", outTradeNo);
        params.put("subject", title);
        params.put("total_amount", totalAmount);
        params.put("type", "ALIPAY_SMS");
        params.put("quantity",quantity);
        params.put("shop_id", RootApplication.getIxsaliaPreferenceManager().getShopId());
        // An empty reply maps to 4 and "-1" maps to -1, before any JSON parsing is tried.
        final String result = HttpRequestUtil.postRequest(ServerUrls.precreateUrl, dialog.mContext, params);
        if("".equals(result)){
            msg.what = 4;
            dialog.mHandler.sendMessage(msg);
            return;
        }else if("-1".equals(result)){
            msg.what = -1;
            dialog.mHandler.sendMessage(msg);
            return;
        }
        final HashMap<String, Object> jasonResult = JsonUtil.jsonToMap(result);
        // The code is matched by its string form, so the value only has to print as "10000".
        if(jasonResult != null && jasonResult.get("code") !=null && "10000".equals(jasonResult.get("code")+"")){
            msg.what = 10000;
            msg.obj = jasonResult;
            dialog.mHandler.sendMessage(msg);
        } else if (jasonResult != null && jasonResult.get("code") !=null && "40004".equals(jasonResult.get("code")+"")){
            msg.what = 40004;
            msg.obj = jasonResult;
            dialog.mHandler.sendMessage(msg);
        }else if(jasonResult != null && jasonResult.get("code") !=null && "40002".equals(jasonResult.get("code")+"")){
            msg.what = 40002;
            msg.obj = jasonResult;
            dialog.mHandler.sendMessage(msg);
        }else if(jasonResult != null && jasonResult.get("code") !=null && "40001".equals(jasonResult.get("code")+"")){
            msg.what = 40001;
            msg.obj = jasonResult;
            dialog.mHandler.sendMessage(msg);
        }else{
            // Covers a null map, a missing code and any code not listed above.
            msg.what = 4;
            dialog.mHandler.sendMessage(msg);
        }
    }
}
