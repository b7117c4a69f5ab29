package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.entity.Transaction;

/**
 * A tile of the recharge bonus grid: a rule's tile opens the dialog to edit it, the add tile
 * (no rule in its tag) opens it to create one.
 */
class RechargeItemClickListener implements View.OnClickListener {
    final RechargePrivilegeActivity.RechargePrivilegeAdapter adapter;

    RechargeItemClickListener(RechargePrivilegeActivity.RechargePrivilegeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        RechargePrivilegeActivity activity = (RechargePrivilegeActivity) v.getContext();
        View attribute = v.findViewById(com.ixsalia.vip.R.id.attribute_l);
        activity.rechareDialog.setRechargeRule((Transaction) attribute.getTag());
        activity.rechareDialog.show();
    }
}
