/*
 * Reacts to the area dialog's add, update and remove results; on success, each one reloads the
 * area list, cancels the dialog and then points the table list at a matching area, while failures
 * do nothing.
 */
package com.ixsalia.opentable.tablelist;

import com.ixsalia.opentable.action.AreaEditDialog;

class AreaDialogListener implements AreaEditDialog.AreaDialogCallback {
    final TableList tableList;

    AreaDialogListener(TableList tableList) {
        this.tableList = tableList;
    }


    @Override
    public void onAreaAdded(boolean success, String areaID, String areaName) {
        if (success) {

            tableList.queryAreaList();
            tableList.areaDialog.cancel();

            // getAreaPosition already adds the header count, so this is a list-view position; it
            // is -1 when the ID isn't found, and performItemClickInTypeListView ignores that.
            int typePosition = tableList.areaAdapter.getAreaPosition(areaID);
            tableList.performItemClickInTypeListView(typePosition);
        }
    }

    @Override
    public void onAreaUpdated(boolean success, String areaID, String areaName) {
        if (success) {

            tableList.queryAreaList();
            tableList.areaDialog.cancel();

            // The name is stored before the table reload, so the redrawn rows show it as their
            // area label.
            tableList.selectedAreaName = areaName;
            tableList.queryTableList();
        }
    }

    @Override
    public void onAreaRemoved(boolean success, String areaID, String areaName) {
        if (success) {

            tableList.queryAreaList();
            tableList.areaDialog.cancel();

            // getAreaStartIndex is the last header row, which is position 1 with the adapter's two
            // headers.
            tableList.performItemClickInTypeListView(tableList.areaAdapter.getAreaStartIndex());
        }
    }
}
