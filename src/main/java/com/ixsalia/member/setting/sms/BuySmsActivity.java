package com.ixsalia.member.setting.sms;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.member.setting.sms.adapter.SmsPackageAdapter;
import com.ixsalia.member.setting.sms.packages.SmsPackageProvider;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

/**
 * 购买短信: the messages the shop has left (extra SMS_QUANTITY_LEFT) and the SMS packages
 * (SmsPackageProvider); a package opens its payment QR code (SmsPackageAdapter, SmsQrCodeDialog).
 */
public class BuySmsActivity extends ActivityRoot {
    SmsPackageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sms);
        ((TextView) findViewById(R.id.tv_sms_left)).setText(String.valueOf(getIntent().getIntExtra("SMS_QUANTITY_LEFT", 0)));
        adapter = new SmsPackageAdapter(new SmsPackageProvider().getSmsPackageList(), this);
        ((ListView) findViewById(R.id.lv_sms_packages)).setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        if (adapter.qrcodeDialog != null) {
            adapter.qrcodeDialog.dismiss();
        }
        super.onDestroy();
    }
}
