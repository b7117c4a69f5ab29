/*
 * Toggles the detail text on row clicks. Before showing it, the listener redraws from a fresh
 * snapshot, since appended output alone never notifies the view.
 */
package com.ixsalia.print.diagnose;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DiagnoseView view;

    ToggleClickListener(DiagnoseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.detailView.getVisibility() == View.VISIBLE) {
            view.hideDetail();
        } else {
            if (view.task != null) {
                view.showInfo(view.task.snapshot());
            }
            view.showDetail();
        }
    }
}
