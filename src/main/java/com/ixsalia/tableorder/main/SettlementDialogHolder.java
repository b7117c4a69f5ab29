/*
 * Builds the settlement DiscountInputDialog through the activity's newSettlementDialog when the
 * LazyValue asks for its first value.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.common.util.LazyValue;

class SettlementDialogHolder extends LazyValue<DiscountInputDialog> {
    final TableOrderActivity activity;

    SettlementDialogHolder(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected DiscountInputDialog init() {
        return activity.newSettlementDialog();
    }
}
