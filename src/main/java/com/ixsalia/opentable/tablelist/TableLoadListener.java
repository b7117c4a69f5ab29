/*
 * Passes the loaded tables to the view, replacing null with an empty list so the view always gets
 * a list, and then hides the waiting dialog.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.common.TableListCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

import java.util.ArrayList;

class TableLoadListener implements TableListCallback {
    private final TableListPresenter mPresenter;

    TableLoadListener(TableListPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onTableListLoaded(ArrayList<TableEntity> tables) {
        if (tables == null) {
            tables = new ArrayList<>();
        }

        mPresenter.view.queryTableListAfter(tables);
        mPresenter.hideWaitingDialog();
    }
}
