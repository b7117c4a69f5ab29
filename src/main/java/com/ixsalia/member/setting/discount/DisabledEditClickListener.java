/*
 * Click handler whose only effect is a toast saying the VIP settings cannot be edited; it changes
 * no state.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class DisabledEditClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    DisabledEditClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(fragment.getString(R.string.vip_setting_can_not_edit));
    }
}
