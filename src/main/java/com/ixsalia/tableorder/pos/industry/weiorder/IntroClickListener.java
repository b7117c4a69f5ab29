/*
 * On click, opens the intro URL held statically on WeiOrderSettingFragment as a web page through
 * WeiOrderNavigator, titled with the weshop intro string.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;

/**
 * 完成对介绍的点击监听
 */
class IntroClickListener implements View.OnClickListener {
    final WeiOrderSettingFragment fragment;

    IntroClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        WeiOrderNavigator.openWebPage(fragment.getActivity(),
                WeiOrderSettingFragment.introUrl, fragment.getString(R.string.weshop_intro_title));
    }
}
