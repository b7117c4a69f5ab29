/*
 * Long-pressing the delete key empties all text in the SoftKeyboard's current target field. The
 * press counts as handled only when a target field is set.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class ClearLongClickListener implements View.OnLongClickListener {
    final SoftKeyboard softKeyboard;

    ClearLongClickListener(SoftKeyboard softKeyboard) {
        this.softKeyboard = softKeyboard;
    }

    @Override
    public boolean onLongClick(View v) {
        EditText et = softKeyboard.getTargetText();
        if (null != et) {
            Editable editable = et.getText();
            editable.clear();
            return true;
        }
        return false;
    }
}
