package com.ixsalia.tableorder.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the limit amount a number with at most two decimals; a discount limit (type 1) is a
 * percentage, so it goes no higher than 100.
 */
class LimitAmountWatcher implements TextWatcher {
    final PrivilegeLimitActivity activity;
    final EditText editor;

    LimitAmountWatcher(PrivilegeLimitActivity activity, EditText editor) {
        this.activity = activity;
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0 && text.length() - dot > 3) {
            s.delete(dot + 3, s.length());
            return;
        }
        if (activity.getLimitType() == 1 && !text.isEmpty() && !".".equals(text)
                && Double.parseDouble(text) > 100) {
            s.replace(0, s.length(), "100");
        }
    }
}
