/*
 * After a cashier setting row is clicked, stores whether cashier mode is on and refreshes cashier
 * info if it was turned on. It then broadcasts a product-data change.
 */
package com.ixsalia.tableorder.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixsalia.util.ClickDelegate;
import com.ixsalia.util.IxsaliaPreferenceManager;

class CashierSettingItemClickListener extends ClickDelegate {
    final SettingCashierFragment fragment;

    CashierSettingItemClickListener(SettingCashierFragment settingCashierFragment, Context context, View headView) {
        super(context, headView);
        this.fragment = settingCashierFragment;
    }

    @Override
    protected void onPostClick(View row, View item) {
        // A preference manager is created for each click and closed right after the write.
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this.fragment.getContext());
        preferenceManager.setCashierEnabled(item.isSelected());
        preferenceManager.close();
        if (item.isSelected()) {
            this.fragment.refreshCashierInfo();
        }
        this.fragment.getActivity().sendBroadcast(new Intent("pos_activity_change_data_product"));
    }
}
