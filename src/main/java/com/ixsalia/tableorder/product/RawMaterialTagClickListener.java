/*
 * Passes the clicked view's tag, which must be a DiscountDao.Entry array, to
 * rawMaterialAdapter.updateEntries. A non-null tag of any other type makes the cast throw.
 */
package com.ixsalia.tableorder.product;

import android.view.View;

import com.ixsalia.product.models.DiscountDao;

class RawMaterialTagClickListener implements View.OnClickListener {
    final RawMaterialListActivity activity;

    RawMaterialTagClickListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rawMaterialAdapter.updateEntries((DiscountDao.Entry[])(v.getTag()));
    }
}
