/*
 * Click handler for the title bar's apply button in WechatAutoActivity; it asks WeiOrderNavigator
 * to open the official-account application page in the owning activity, titled with the given
 * label.
 */
package com.ixsalia.tableorder.pos.industry.weiorder.auth;

import android.view.View;

import com.ixsalia.tableorder.pos.industry.weiorder.WeiOrderSettingFragment;
import com.ixsalia.tableorder.pos.industry.weiorder.WeiOrderNavigator;

class ApplyClickListener implements View.OnClickListener {

  final WechatAutoActivity activity;

  ApplyClickListener(WechatAutoActivity wechatAutoActivity) {
    this.activity=wechatAutoActivity;
  }

  @Override
  public void onClick(View view) {
    WeiOrderNavigator.openWebPage(activity,
        WeiOrderSettingFragment.APPLY_OFFICIAL_ACCOUNT_PAGE, "申请公众号");
  }

}
