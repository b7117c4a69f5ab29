/*
 * Moves the area page one page forward and redraws it while currentPage is below pageCount; on
 * page 3 of 3 the click does nothing.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class PageIncreaseListener implements View.OnClickListener {
    final AreaPageView outer;

    PageIncreaseListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onClick(View v) {
        if (outer.currentPage < outer.pageCount) {
            outer.currentPage++;
            outer.refreshAreaPage();
        }
    }
}
