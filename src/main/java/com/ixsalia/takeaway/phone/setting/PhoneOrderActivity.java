package com.ixsalia.takeaway.phone.setting;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * 电话外卖
 * <p>
 * The phone-order screen of the take-out and WeChat settings: its tab shows the phone-order
 * settings (PhoneOrderSettingFragment, page 1); back leaves it.
 */
public class PhoneOrderActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_order);
        findViewById(R.id.phone_order_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.phone_order_tab).setOnClickListener(new TabClickListener(this));
        replaceFragment(1);
    }

    /** Shows page index: 1 is the phone-order settings. */
    void replaceFragment(int index) {
        if (index == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.phone_order_content, PhoneOrderSettingFragment.class, null).commitNow();
        }
    }
}
