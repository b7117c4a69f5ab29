/*
 * Selection listener that passes the chosen item's position from the select dialog to the
 * activity's setNetworkSelection; the dialog and the item's text are not used.
 */
package com.ixsalia.tableorder.pos.hold;

import com.ixsalia.ui.dialog.SelectDialog;

class OpenTableNetworkSelectListener implements SelectDialog.OnSelectListener<CharSequence>{
    final OpenTableSettingActivity activity;
    OpenTableNetworkSelectListener(OpenTableSettingActivity activity){
        this.activity=activity;
    }
    @Override
    public void onItemSelected(SelectDialog selectDialog, int position, CharSequence charSequence) {
        activity.setNetworkSelection(position);
    }
};
