/*
 * Sets up the open-table input dialog with a hint that the reserved person count must not be
 * empty, a please-input title, and the seven-argument confirm callback passed in at construction;
 * it is applied as the dialog's setup function.
 */
package com.ixsalia.mealorder;

import com.ixsalia.smartorder.common.ui.OpenTableInputDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function7;

/**
 * 预约人数输入框配置。
 */
class ReservePersonsInputConfigurator implements Function1<OpenTableInputDialog, Unit> {
    final MealOrderActivity activity;
    final Function7 confirmListener;

    ReservePersonsInputConfigurator(MealOrderActivity activity, Function7 confirmListener) {
        this.activity = activity;
        this.confirmListener = confirmListener;
    }

    @Override
    public Unit invoke(OpenTableInputDialog dialog) {
        dialog.getFieldInput().setHint(com.ixsalia.tableorder.R.string.pos_reserve_persons_can_not_empty);
        dialog.setTitleRes(com.ixsalia.tableorder.R.string.i_pleaseinput);
        dialog.setConfirmListener(confirmListener);
        return null;
    }
}
