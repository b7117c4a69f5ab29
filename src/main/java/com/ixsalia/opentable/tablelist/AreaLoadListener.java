/*
 * Passes the loaded areas to the view, replacing null with an empty list so the view always gets a
 * list, and then hides the waiting dialog.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.AreaListCallback;
import com.ixsalia.opentable.common.entity.AreaEntity;

import java.util.ArrayList;

class AreaLoadListener implements AreaListCallback {
    private final TableListPresenter mPresenter;

    AreaLoadListener(TableListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onTablesLoaded(ArrayList<AreaEntity> area) {
        if(area == null) {
            area = new ArrayList<>();
        }

        mPresenter.view.queryAreaListAfter(area);
        mPresenter.hideWaitingDialog();
    }
}
