package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Bundle;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * WeChat member settings, opened from the WeChat settings page's member row
 * (SettingWechatsFragment); its title's back button goes back (BackClickListener).
 */
public class WeChatSettingMemberActivity extends ActivityRoot {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_title);
        setTitleTextViewHideRightView(R.string.setting_wechats_member);
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));
    }
}
