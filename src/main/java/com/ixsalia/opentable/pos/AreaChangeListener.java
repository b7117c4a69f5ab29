/*
 * Reloads the area list through the page's presenter when the area edit dialog reports a
 * successful add, update or remove; a failed result changes nothing.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.action.AreaEditDialog;

class AreaChangeListener implements AreaEditDialog.AreaDialogCallback {
    final AreaPageView outer;

    AreaChangeListener(AreaPageView outer) { this.outer = outer; }

    @Override
    public void onAreaAdded(boolean isSuccess, String areaName, String areaID) {
        // The parameter order differs here: onAreaAdded takes name then id, while the other two
        // take id then name.
        if (isSuccess) {
            outer.areaPresenter.loadAreaList();
        }
    }

    @Override
    public void onAreaUpdated(boolean isSuccess, String areaID, String areaName) {
        if (isSuccess) {
            outer.areaPresenter.loadAreaList();
        }
    }

    @Override
    public void onAreaRemoved(boolean isSuccess, String areaID, String areaName) {
        if (isSuccess) {
            outer.areaPresenter.loadAreaList();
        }
    }
}
