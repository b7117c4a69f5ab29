/*
 * Maps clicks on the window keypad's keys to edits of whichever EditText currently has window
 * focus. The key's view ID picks a digit, a dot or delete, and WindowSoftKeyboard performs the
 * edit.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

class WindowKeyClickListener implements View.OnClickListener {
    final WindowSoftKeyboard windowSoftKeyboard;

    WindowKeyClickListener(WindowSoftKeyboard windowSoftKeyboard) {
        this.windowSoftKeyboard = windowSoftKeyboard;
    }

    @Override
    public void onClick(View key) {
        // The target is looked up at each click, so it follows focus without any setter.
        EditText tv = windowSoftKeyboard.getFocusedEditText();
        if (null != tv) {
            // An unknown view ID matches no branch and is ignored.
            int keyId = key.getId();
            if (keyId == R.id.one)
                windowSoftKeyboard.insertText(tv, "1");
            else if (keyId == R.id.two)
                windowSoftKeyboard.insertText(tv, "2");
            else if (keyId == R.id.three)
                windowSoftKeyboard.insertText(tv, "3");
            else if (keyId == R.id.four)
                windowSoftKeyboard.insertText(tv, "4");
            else if (keyId == R.id.five)
                windowSoftKeyboard.insertText(tv, "5");
            else if (keyId == R.id.six)
                windowSoftKeyboard.insertText(tv, "6");
            else if (keyId == R.id.seven)
                windowSoftKeyboard.insertText(tv, "7");
            else if (keyId == R.id.eight)
                windowSoftKeyboard.insertText(tv, "8");
            else if (keyId == R.id.nine)
                windowSoftKeyboard.insertText(tv, "9");
            else if (keyId == R.id.zero)
                windowSoftKeyboard.insertText(tv, "0");
            else if (keyId == R.id.dot)
                windowSoftKeyboard.insertText(tv, ".");
            else if (keyId == R.id.delete)
                windowSoftKeyboard.deleteText(tv);


        }

    }
}
