/*
 * Re-runs the online order query from fromTime each time the search text changes, and shows the
 * clear button only while there is text.
 */
package com.ixsalia.tableorder.pos;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.ixsalia.ui.RankTextWatcher;

class SearchTextWatcher extends RankTextWatcher {
    final ReprintActivity reprintActivity;

    SearchTextWatcher(ReprintActivity reprintActivity) {
        this.reprintActivity = reprintActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A non-empty phrase is stored and passed as the filter; emptied text resets searchPhrase
        // to empty and queries with a null phrase, so the list is no longer filtered.
        if (!TextUtils.isEmpty(s)) {
            this.reprintActivity.content.clearSearchButton.setVisibility(View.VISIBLE);
            this.reprintActivity.searchPhrase = s.toString();
            this.reprintActivity.queryOrdersOnline(this.reprintActivity.fromTime, this.reprintActivity.searchPhrase);
            return;
        }
        this.reprintActivity.content.clearSearchButton.setVisibility(View.GONE);
        this.reprintActivity.searchPhrase = "";
        this.reprintActivity.queryOrdersOnline(this.reprintActivity.fromTime, null);
    }
}
