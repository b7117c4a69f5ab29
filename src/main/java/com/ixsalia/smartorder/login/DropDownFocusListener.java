/*
 * Opens the suggestion list of an AutoCompleteTextView when it gains focus, but only while the
 * view is activated.
 */
package com.ixsalia.smartorder.login;

import android.view.View;
import android.widget.AutoCompleteTextView;

class DropDownFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    DropDownFocusListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Attaching this listener to any other view type fails here with a ClassCastException.
        AutoCompleteTextView textView = (AutoCompleteTextView) v;
        if (hasFocus) {
            if (textView.isActivated())
                textView.showDropDown();
        }
    }
}
