/*
 * Opens the recharge-bonus screen; when the VIP setting mode is 1, a "cannot edit" toast is shown
 * instead.
 */
package com.ixsalia.member.setting.discount;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

/**
 * 进入充值返现
 */
class RechargePrivilegeClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    RechargePrivilegeClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (RootApplication.getIxsaliaPreferenceManager().getVipSettingMode() == 1) {
            ToastUtil.showToast(fragment.getString(R.string.vip_setting_can_not_edit));
        } else {
            Intent intent = new Intent();
            // An explicit intent built from the fragment's stored context targets
            // RechargePrivilegeActivity and is launched through the fragment.
            intent.setClass(fragment.context, RechargePrivilegeActivity.class);
            fragment.startActivity(intent);
        }
    }
}
