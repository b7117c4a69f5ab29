/*
 * Shows a toast with the activity's vip_setting_can_not_edit text on every click and leaves all
 * state untouched.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class NotEditableToastListener implements View.OnClickListener {
    final WeChatWeshopBindingActivity activity;

    NotEditableToastListener(WeChatWeshopBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show(activity.getString(R.string.vip_setting_can_not_edit));
    }
}
