/*
 * Forwards a click on any view to KitchenPreviewActivity.onLayoutCopiesClick(), ignoring which
 * view was clicked.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class CopiesLayoutClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    CopiesLayoutClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLayoutCopiesClick();
    }
}
