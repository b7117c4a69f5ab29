/*
 * Applies a scale weight to the edit dialog's quantity field, posted to the UI thread by the scale
 * reader. A zero or negative weight shows an abnormal-weight toast instead; for example, 0.0
 * leaves the field unchanged.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class SetQtyRunnable implements Runnable {
    final SelectedProductEditDialog owner;
    final Double weight;

    SetQtyRunnable(SelectedProductEditDialog owner, Double weight) {
        this.owner = owner;
        this.weight = weight;
    }

    @Override
    public void run() {
        if (weight <= 0) {
            ToastUtil.show(R.string.weight_abnormal);
        } else {
            owner.qtyEdit.setText(ToastUtil.formatQuantity(null, weight, false, false));
        }
    }
}
