package com.ixsalia.print.type;

import android.view.View;

/**
 * A tap anywhere on an area's row toggles its switch.
 */
class AreaItemClickListener implements View.OnClickListener {
    final KitchenAreaIgnoreActivity.AreaAdapter adapter;
    final KitchenAreaIgnoreActivity.AreaAdapter.ViewHolder viewHolder;

    AreaItemClickListener(KitchenAreaIgnoreActivity.AreaAdapter adapter, KitchenAreaIgnoreActivity.AreaAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        viewHolder.openProductType.performClick();
    }
}
