/*
 * Moves the area page one page back and redraws it; on page 1 the click does nothing, so
 * currentPage never drops below 1.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class PageDecreaseListener implements View.OnClickListener {
    final AreaPageView outer;

    PageDecreaseListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onClick(View v) {
        if (outer.currentPage > 1) {
            outer.currentPage--;
            outer.refreshAreaPage();
        }
    }
}
