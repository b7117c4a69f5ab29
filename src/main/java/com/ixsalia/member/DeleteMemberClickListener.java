/*
 * Opens a confirm dialog when the delete control is clicked, with a DeleteConfirmListener that
 * reaches back to this listener's activity.
 */
package com.ixsalia.member;

import android.view.View;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.vip.R;

class DeleteMemberClickListener implements View.OnClickListener {
    final MemberChangeActivity activity;

    DeleteMemberClickListener(MemberChangeActivity memberChangeActivity) {
        activity = memberChangeActivity;
    }

    @Override
    public void onClick(View v) {
        // Passing this listener lets the confirm path reach the activity; the integer 1 goes to
        // ConfirmDialog unchanged.
        ConfirmDialog dialog = new ConfirmDialog(activity, 1, new DeleteConfirmListener(this));
        dialog.setTitle(activity.getString(R.string.ol_deleteItem));
        dialog.setMessageText(activity.getString(R.string.pos_member_delete));
        dialog.setConfirmText(activity.getString(R.string.lqj_ok));
        dialog.setCancelText(activity.getString(R.string.lqj_cancel));
        dialog.show();
    }
}
