/*
 * Points the SoftKeyboard at each view as it gains focus; losing focus keeps the current target.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.EditText
import com.ixsalia.ui.keybord.SoftKeyboard

class KeyboardFocusListener(val softKeyboard: SoftKeyboard) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // The cast fails with ClassCastException on any view that is not an EditText.
            softKeyboard.setTargetText(v as EditText)
        }
    }

}
