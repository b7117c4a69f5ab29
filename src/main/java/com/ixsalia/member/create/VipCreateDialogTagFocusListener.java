/*
 * Moves focus to the EditText stored in the clicked view's tag, so a label or row can focus its
 * field. The tag must hold an EditText, or the cast fails.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.EditText;

class VipCreateDialogTagFocusListener implements View.OnClickListener {
    final VipCreateDialog dialog;

    VipCreateDialogTagFocusListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onClick(View v) {
        final EditText view = (EditText) v.getTag();
        view.requestFocus();
    }
}
