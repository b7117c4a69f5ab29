/*
 * Click handler for a pay-type view tagged with a PayTypeHolder. It toggles the holder's view and
 * undoes that toggle when the clicked view was already activated. It then activates the clicked
 * view and records the holder's pay type as both the static payType and selectedPayType.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

class PayTypeSelectListener implements View.OnClickListener {
    final SettlementActivity activity;

    PayTypeSelectListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettlementActivity.PayTypeHolder holder = (SettlementActivity.PayTypeHolder) v.getTag();
        holder.view.setActivated(!holder.view.isActivated());
        if (v.isActivated()) {
            holder.view.setActivated(!holder.view.isActivated());
        }
        v.setActivated(true);
        SettlementActivity.payType = holder.payTypeItem.payTypeID;
        activity.selectedPayType = holder.payTypeItem;
    }
}
