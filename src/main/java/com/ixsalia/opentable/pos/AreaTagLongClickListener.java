/*
 * Forwards a long press on an area tag to the page's area long-click listener, but only in edit
 * mode and only for tags holding an AreaEntity.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

import com.ixsalia.opentable.common.entity.AreaEntity;

class AreaTagLongClickListener implements View.OnLongClickListener {
    final AreaPageView outer;

    AreaTagLongClickListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public boolean onLongClick(View view) {
        AreaEntity areaEntity = (AreaEntity)view.getTag();
        if (areaEntity != null && outer.isEditMode) {
            outer.areaLongClickListener.onAreaLongClick(areaEntity);
        }
        // Returns true even when nothing was forwarded, so every long press counts as consumed.
        return true;
    }
}
