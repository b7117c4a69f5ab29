/*
 * Opens a choice list of member rank names. The choice dialog is built on the first click with
 * position 0 preselected, then kept on the dialog and reused. Later clicks therefore show the last
 * chosen rank as selected.
 */
package com.ixsalia.member.create;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;

class VipCreateDialogRankClickListener implements View.OnClickListener {
    final VipCreateDialog dialog;

    VipCreateDialogRankClickListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.memberRankDialog == null) {
            dialog.memberRankDialog = new ChoiceDialog(dialog.mContext, dialog.memberRankName,
                    new VipCreateDialogRankSelectListener(this));
            dialog.memberRankDialog.setSelect(0);
        }
        dialog.memberRankDialog.show();
    }
}
