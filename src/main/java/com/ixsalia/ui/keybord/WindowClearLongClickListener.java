/*
 * Long-pressing the delete key clears all text of the window's focused EditText. The press counts
 * as handled only when such a field has focus.
 */
package com.ixsalia.ui.keybord;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class WindowClearLongClickListener implements View.OnLongClickListener {
    final WindowSoftKeyboard windowSoftKeyboard;

    WindowClearLongClickListener(WindowSoftKeyboard windowSoftKeyboard) {
        this.windowSoftKeyboard = windowSoftKeyboard;
    }

    @Override
    public boolean onLongClick(View v) {
        EditText et = windowSoftKeyboard.getFocusedEditText();
        if (null != et) {
            Editable editable = et.getText();
            editable.clear();
            return true;
        }
        return false;
    }
}
