/*
 * Reacts to a tap on an area tag: a tag with no AreaEntity clears the area dialog selection, and
 * otherwise that area becomes the page's current area and the page is redrawn.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

import com.ixsalia.opentable.common.entity.AreaEntity;

class AreaTagClickListener implements View.OnClickListener {
    final AreaPageView outer;

    AreaTagClickListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onClick(View view) {
        AreaEntity areaEntity = (AreaEntity) view.getTag();
        if (areaEntity == null) {
            outer.areaDialog.setSelectedArea(null, null);
        } else {
            // The current area is set before the refresh so that the redraw uses it.
            outer.currentArea = areaEntity;
            outer.refreshAreaPage();
        }
    }
}
