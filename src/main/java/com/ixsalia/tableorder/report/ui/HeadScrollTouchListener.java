/*
 * Passes each touch event it receives on a view on to the report's header scroll view as well.
 */
package com.ixsalia.tableorder.report.ui;

import android.view.MotionEvent;
import android.view.View;

class HeadScrollTouchListener implements View.OnTouchListener {
    final PeriodProductReport report;

    HeadScrollTouchListener(PeriodProductReport periodProductReport) {
        this.report = periodProductReport;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.report.headSrcrollView.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
