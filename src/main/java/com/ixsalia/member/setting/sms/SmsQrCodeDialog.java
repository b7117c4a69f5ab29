package com.ixsalia.member.setting.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.vip.R;

import java.util.Map;

/**
 * Pays for an SMS package: SmsSendThread asks the payment service for an Alipay trade of the
 * package's price, and the dialog shows its QR code to scan, or why there is none (mHandler gets
 * the thread's outcome: 10000 the trade with its qr_code, -1 no network, any other a failure).
 */
public class SmsQrCodeDialog extends LayoutDialog {
    final Context mContext;
    final Handler mHandler;
    private final String totalAmount;
    private final String quantity;
    private final ImageView qrCode;
    private final TextView message;

    public SmsQrCodeDialog(Context context, String totalAmount, String quantity) {
        super(context, R.layout.dialog_sms_qr_code);
        mContext = context;
        this.totalAmount = totalAmount;
        this.quantity = quantity;
        qrCode = findViewById(R.id.iv_sms_qr_code);
        message = findViewById(R.id.tv_sms_qr_message);
        findViewById(R.id.tv_sms_qr_close).setOnClickListener(new DismissClickListener(this));
        mHandler = new Handler(Looper.getMainLooper(), this::onResult);
        ((TextView) findViewById(R.id.tv_sms_qr_title)).setText(
                mContext.getString(R.string.vip_sms_pay_title, quantity, totalAmount));
    }

    @Override
    public void show() {
        super.show();
        message.setText(R.string.vip_sms_pay_waiting);
        new SmsSendThread(this, totalAmount, quantity).start();
    }

    private boolean onResult(Message msg) {
        if (msg.what == 10000) {
            try {
                qrCode.setImageBitmap(QrCodeUtils.createQrBitmap(String.valueOf(((Map<?, ?>) msg.obj).get("qr_code")), 300));
                qrCode.setVisibility(View.VISIBLE);
                message.setText(R.string.vip_sms_pay_scan);
            } catch (Exception e) {
                message.setText(R.string.vip_sms_pay_failed);
            }
        } else if (msg.what == -1) {
            message.setText(R.string.please_check_network);
        } else {
            message.setText(R.string.vip_sms_pay_failed);
        }
        return true;
    }
}
