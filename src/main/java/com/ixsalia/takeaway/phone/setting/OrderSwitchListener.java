/*
 * Reacts to the phone-order switch by saving the new state in PosSettings and updating the
 * fragment's views to match. These are the same layout choices the fragment's own setup makes from
 * the saved settings.
 */
package com.ixsalia.takeaway.phone.setting;

import android.view.View;
import android.widget.CompoundButton;

import app.pay.settings.PosSettings;
import com.ixsalia.tableorder.R;

class OrderSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final PhoneOrderSettingFragment fragment;

    OrderSwitchListener(PhoneOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The network check only offers a Wi-Fi settings dialog when offline; the switch still
            // turns on and the setting is saved either way.
            fragment.checkNetwork();
            fragment.item_layout_cb_right.setEnabled(true);
            PosSettings.getInstance().setPhoneOrderEnabled(true);
            fragment.tvStart.setText(fragment.getString(R.string.telephone_start));
            fragment.layoutTelephoneCustomerList.setVisibility(View.VISIBLE);
            fragment.llLayoutTelephoneOrderSetting.setBackgroundResource(R.anim.shape_rounded_rectangle_up_click);
        } else {
            PosSettings.getInstance().setPhoneOrderEnabled(false);
            fragment.tvStart.setText(fragment.getString(R.string.telephone_start));
            fragment.layoutTelephoneCustomerList.setVisibility(View.GONE);
            fragment.llLayoutTelephoneOrderSetting.setBackgroundResource(R.anim.selector_rounded_rectangle);
        }
    }
}
