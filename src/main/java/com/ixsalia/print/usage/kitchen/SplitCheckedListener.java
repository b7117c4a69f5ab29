package com.ixsalia.print.usage.kitchen;

import android.widget.CompoundButton;

class SplitCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final KitchenPreviewActivity activity;

    SplitCheckedListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Goes straight to the presenter, which stores the flag, updates the view and redraws the
        // preview.
        activity.mPresenter.setSplitProducts(isChecked);
    }
}
