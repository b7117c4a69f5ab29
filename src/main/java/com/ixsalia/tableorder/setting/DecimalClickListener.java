/*
 * Opens the decimal-places picker for the decimals fragment, building the dialog on the first
 * click and reusing it afterwards.
 */
package com.ixsalia.tableorder.setting;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ArraySelectDialog;

class DecimalClickListener implements View.OnClickListener {
    final SettingDecimals fragment;

    DecimalClickListener(SettingDecimals fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The dialog is cached on the fragment, so its list, title and the text view taken from
        // the clicked view's tag are set only once and later clicks reuse that binding.
        if (this.fragment.decimalsSelectDialog == null) {
            this.fragment.decimalsSelectDialog = new ArraySelectDialog(this.fragment.getActivity(), this.fragment.decimalsList, new DecimalSelectListener(this));
            this.fragment.decimalsSelectDialog.bindTo((TextView) v.getTag(), -1);
            this.fragment.decimalsSelectDialog.setTitle(R.string.pos_cashier_decimal_number);
        }
        this.fragment.decimalsSelectDialog.show();
    }
}
