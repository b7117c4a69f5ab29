/*
 * Handles the member button. In phone take-out mode a member cannot be attached, so it only shows
 * a toast. In every other mode it opens the activity's member selection dialog.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class MemberButtonClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    MemberButtonClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPhoneTakeOutMode()) {
            ToastUtil.showToast(R.string.phone_take_out_nocan_vip);
        } else {
            activity.showMemberSelectionDialog();
        }
    }
}
