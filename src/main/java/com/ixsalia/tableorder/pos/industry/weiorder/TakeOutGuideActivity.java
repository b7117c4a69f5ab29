/*
 * Entry guide for takeout: tapping either setup block opens the matching settings screen, and the
 * bottom button either opens the main takeout screen or closes the guide. The button's text and
 * action are chosen in onResume rather than onCreate, so coming back from a settings screen
 * refreshes them.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.takeaway.TakeOrderPushHandler;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.util.IxsaliaPreferenceManager;

public class TakeOutGuideActivity extends ActivityRoot {

    ViewGroup layoutKoubei, layoutWechat;
    TextView tvStart;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TakeOutGuideActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.activity_take_out_guide);
        setTitleTextViewHideRightView(getString(R.string.takeout_title));

        layoutKoubei = findViewById(R.id.layout_koubei);
        layoutWechat = findViewById(R.id.layout_wechat);
        tvStart = findViewById(R.id.tv_start);

        layoutKoubei.setOnClickListener(new OpenTddSettingClickListener(this));
        layoutWechat.setOnClickListener(new OpenWeshopSettingsClickListener(this));

        // layoutKoubei stays visible only when the is_lqk boolean resource is true.
        if (!getResources().getBoolean(R.bool.is_lqk)) {
            layoutKoubei.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UrlBinding urlBinding = SettingsRepository.getInstance(this).getUrlBinding();
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
        // Counts as configured whenever TakeOrderPushHandler.getInstance returns a non-null
        // instance.
        boolean isTakeOutPaymentSettings = TakeOrderPushHandler.getInstance(this) != null;
        boolean isPayment = manager.isPaymentConfigured();
        // Closed right after its single read.
        manager.close();

        // Any one of the three conditions turns the button into the start button; only when all
        // three fail does it become a back button that finishes this activity.
        if (urlBinding.isSupported() || isTakeOutPaymentSettings || isPayment) {
            tvStart.setText(getString(R.string.takeout_start));
            tvStart.setOnClickListener(new OpenMainTakeOutClickListener(this));
        } else {
            tvStart.setText(getString(R.string.backButton));
            tvStart.setOnClickListener(new FinishActivityClickListener(this));
        }
    }
}
