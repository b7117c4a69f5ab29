/*
 * Applies one scale reading on the UI thread; AdapterUtil posts it only with a non-null weight.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

final class WeightReadTask implements Runnable {

    final Double weight;
    final SelectedProductAdapter scaleListener;

    WeightReadTask(Double weight, SelectedProductAdapter scaleListener) {
        this.weight = weight;
        this.scaleListener = scaleListener;
    }

    @Override
    public void run() {
        // A weight of zero or below only shows a warning and leaves the quantity as it is.
        if (weight <= 0) {
            ToastUtil.showToast(R.string.weight_abnormal);
        } else {
            scaleListener.changeSelectedQuantity(weight);
        }
    }
}
