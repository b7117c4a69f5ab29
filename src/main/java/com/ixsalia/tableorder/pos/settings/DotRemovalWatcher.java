/*
 * Strips every dot from the shop name field as the text changes.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;
import android.text.TextWatcher;

class DotRemovalWatcher implements TextWatcher {
    final ShopInfoActivity activity;

    DotRemovalWatcher(ShopInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only text holding a dot is rewritten.
        if(s.toString().contains(".")){
            String text = s.toString().trim().replace(".","");
            // setText re-enters this watcher, but the new text holds no dot, so the second pass
            // stops. The text is also trimmed on that rewrite.
            this.activity.container.basicInfo.shopTitleLayout.rightEditText.getView().setText(text);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
