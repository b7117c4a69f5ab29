package com.ixsalia.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher whose subclasses only implement afterTextChanged; the other two callbacks do
 * nothing.
 */
public abstract class RankTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
