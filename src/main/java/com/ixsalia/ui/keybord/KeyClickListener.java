/*
 * Turns a click on a SoftKeyboard key view into an edit of that keyboard's target field. The key's
 * view ID picks a digit, a dot or delete, and SoftKeyboard's insertText and deleteText do the
 * editing, so cursor and selection handling live there. One instance is shared by every key of a
 * keyboard.
 */
package com.ixsalia.ui.keybord;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.infrastructure.R;

class KeyClickListener implements View.OnClickListener {
    final SoftKeyboard softKeyboard;

    KeyClickListener(SoftKeyboard softKeyboard) {
        this.softKeyboard = softKeyboard;
    }

    @Override
    public void onClick(View key) {
        EditText tv = softKeyboard.getTargetText();
        // Clicks made while no target field is set are dropped.
        if (null != tv) {
            // A view whose ID matches none of the twelve keys falls through every branch and
            // changes nothing.
            int keyId = key.getId();
            if (keyId == R.id.one)
                softKeyboard.insertText(tv, "1");
            else if (keyId == R.id.two)
                softKeyboard.insertText(tv, "2");
            else if (keyId == R.id.three)
                softKeyboard.insertText(tv, "3");
            else if (keyId == R.id.four)
                softKeyboard.insertText(tv, "4");
            else if (keyId == R.id.five)
                softKeyboard.insertText(tv, "5");
            else if (keyId == R.id.six)
                softKeyboard.insertText(tv, "6");
            else if (keyId == R.id.seven)
                softKeyboard.insertText(tv, "7");
            else if (keyId == R.id.eight)
                softKeyboard.insertText(tv, "8");
            else if (keyId == R.id.nine)
                softKeyboard.insertText(tv, "9");
            else if (keyId == R.id.zero)
                softKeyboard.insertText(tv, "0");
            else if (keyId == R.id.delete)
                softKeyboard.deleteText(tv);
            else if (keyId == R.id.dot)
                softKeyboard.insertText(tv, ".");
        }
    }
}
