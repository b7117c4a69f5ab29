/*
 * Takes the entry chosen in the decimal-places dialog and stores it as the number of decimal
 * places.
 */
package com.ixsalia.tableorder.setting;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.ToastUtil;

import app.pay.settings.PosSettings;

class DecimalSelectListener implements SelectDialog.OnSelectListener<CharSequence> {
    final DecimalClickListener clickListener;

    DecimalSelectListener(DecimalClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog source, int position, CharSequence selectItem) {
        // The position is not used; the item text is parsed as an integer, so list entries must be
        // numeric strings.
        PosSettings.getInstance().setDecimalPlaces(ToastUtil.parseInt(selectItem.toString()));
    }
}
