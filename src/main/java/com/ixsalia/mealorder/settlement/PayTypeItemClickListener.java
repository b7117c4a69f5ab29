/*
 * Row click handler for the pay-type list: it moves the adapter's selection to the clicked row and
 * stores the row's tagged PosActivityPayTypeItem, both its ID in the static payType and the item
 * in the activity's selectedPayType.
 */
package com.ixsalia.mealorder.settlement;

import android.view.View;

import com.ixsalia.entity.PosActivityPayTypeItem;

class PayTypeItemClickListener implements View.OnClickListener {
    final SettlementActivity.PayTypeAdapter payTypeAdapter;
    final SettlementActivity.ViewHolder holder;

    PayTypeItemClickListener(SettlementActivity.PayTypeAdapter payTypeAdapter, SettlementActivity.ViewHolder holder) {
        this.payTypeAdapter = payTypeAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The old row is refreshed before selectedIndex changes, so it redraws as unselected; for
        // example, moving the selection from row 0 to row 2 redraws rows 0 and 2.
        payTypeAdapter.notifyItemChanged(payTypeAdapter.selectedIndex);
        payTypeAdapter.selectedIndex = holder.getAdapterPosition();
        payTypeAdapter.notifyItemChanged(payTypeAdapter.selectedIndex);
        PosActivityPayTypeItem payTypeItem = (PosActivityPayTypeItem) v.getTag();
        SettlementActivity.payType = payTypeItem.payTypeID;
        payTypeAdapter.activity.selectedPayType = payTypeItem;
    }
}
