/*
 * Reacts to the meal-order check box in MealOrderDownloadFragment by saving PosSettings flags,
 * starting or stopping ServerService and refreshing the status text. When open-table is both
 * enabled in settings and present in the build's version, the box is locked to the saved
 * download-server value and nothing else changes.
 */
package com.ixsalia.tableorder.ordertool;

import android.widget.CompoundButton;

import app.pay.settings.PosSettings;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class MealOrderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MealOrderDownloadFragment fragment;

    MealOrderSwitchListener(MealOrderDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton cb, boolean checked) {
        if(PosSettings.getInstance().isOpenTableEnabled() && OpenTableUtils.isOpenTableVersion()){
            // Changing the box away from the saved setting shows a tip and restores the box. That
            // triggers this listener a second time, the values then match, and it stops.
            if(PosSettings.getInstance().isDownloadServerOn() != checked){
                ToastUtil.showToast(R.string.open_table_change_tip);
                fragment.item_layout_cb_right.setChecked(PosSettings.getInstance().isDownloadServerOn());
            }
        } else {
            // Turning the box on sets the download-server, iPhone-setting and meal-order flags,
            // while turning it off clears only the download-server flag.
            if (checked) {
                // The network check shows a dialog when offline but does not stop the server from
                // starting.
                fragment.checkNetwork();
                fragment.item_layout_cb_right.setEnabled(true);
                PosSettings.getInstance().setDownloadServerOn(true);
                PosSettings.getInstance().setIphoneSettingOn(true);
                PosSettings.getInstance().setMealOrderOn(true);
                ServerService.startServer(fragment.getActivity());
                fragment.mealOrderStatusText.setText(fragment.getString(R.string.meal_order_start));
            } else {
                PosSettings.getInstance().setDownloadServerOn(false);
                ServerService.stopServer(fragment.getActivity());
                fragment.mealOrderStatusText.setText(fragment.getString(R.string.meal_order_start));
            }
        }
    }
}
