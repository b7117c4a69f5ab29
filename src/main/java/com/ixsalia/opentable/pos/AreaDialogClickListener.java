/*
 * On click, clears the page's area dialog selection by passing null for both the area id and the
 * name.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class AreaDialogClickListener implements View.OnClickListener {
    final AreaPageView outer;

    AreaDialogClickListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onClick(View view) { outer.areaDialog.setSelectedArea(null, null); }
}
