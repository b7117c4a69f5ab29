/*
 * Toggles the decimal auto-switch from a clickable view, using the view's selected state as the
 * stored flag. It passes the new value to the decimals fragment and to the shared settings
 * singleton, and switching it on also shows a one-button prompt.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

import app.pay.settings.PosSettings;

class DecimalAutoSwitchClickListener implements View.OnClickListener {
    final SettingDecimals fragment;

    DecimalAutoSwitchClickListener(SettingDecimals fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selection is flipped first, so each later isSelected call reads the new value.
        v.setSelected(!v.isSelected());
        this.fragment.checkAutoHix(v.isSelected());
        PosSettings.getInstance().setDecimalAutoSwitch(v.isSelected());
        // The prompt appears only when switching on; switching off is silent.
        if (v.isSelected()) {
            ConfirmDialog dialog = new ConfirmDialog(this.fragment.getActivity(), 3, null);
            dialog.setTitle(this.fragment.getString(R.string.pos_dialog_title_prompt));
            dialog.setMessage(this.fragment.getString(R.string.pos_cashier_decimal_auto_prompt));
            dialog.setPositiveButtonText(this.fragment.getString(R.string.pos_dialog_button_ok));
            dialog.show();
        }
    }
}
