package com.ixsalia.member.setting;

import android.os.Bundle;

import com.ixsalia.member.setting.credit.VipCreditSettingFragment;
import com.ixsalia.member.setting.discount.VipDiscountFragment;
import com.ixsalia.member.setting.marketing.MarketSettingFragment;
import com.ixsalia.member.setting.points.VipPointsSettingFragment;
import com.ixsalia.member.setting.sms.SmsSettingFragment;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.vip.R;

/** The member settings, opened from the member list: the member setting fragments one below the other. */
public class MemberSettingActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_setting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.member_setting_credit, new VipCreditSettingFragment())
                    .add(R.id.member_setting_points, new VipPointsSettingFragment())
                    .add(R.id.member_setting_discount, new VipDiscountFragment())
                    .add(R.id.member_setting_sms, new SmsSettingFragment())
                    .add(R.id.member_setting_marketing, new MarketSettingFragment())
                    .commit();
        }
    }
}
