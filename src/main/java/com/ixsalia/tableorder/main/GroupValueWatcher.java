/*
 * Keeps the keypad's confirm view activated only while the group value field holds non-blank text
 * after trimming, re-checking after every text change.
 */
package com.ixsalia.tableorder.main;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;
import com.ixsalia.util.StringUtils;

class GroupValueWatcher extends RankTextWatcher {
    final NumberKeypad owner;

    GroupValueWatcher(NumberKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.confirmView.setActivated(!StringUtils.isNull(owner.group_value.getText().toString().trim()));
    }
}
