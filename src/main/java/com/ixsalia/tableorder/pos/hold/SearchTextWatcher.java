/*
 * Keeps the dialog's search state in step with its search field. onTextChanged records the trimmed
 * keyword and whether the edit changed anything. afterTextChanged shows or hides the clear button,
 * then either asks for another page or restarts paging, and finally shows any loaded headers.
 */
package com.ixsalia.tableorder.pos.hold;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final HoldOrderDialog dialog;

    SearchTextWatcher(HoldOrderDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.searchKeyword = s.toString().trim();
        dialog.searchChanged = (start != before || count > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String trim = dialog.content.search.getText().toString().trim();
        boolean sameText = dialog.searchText.equals(trim);
        dialog.searchText = trim;
        if (dialog.searchText.length() == 0) {
            dialog.content.clearSearchView.setVisibility(View.GONE);
        } else {
            dialog.content.clearSearchView.setVisibility(View.VISIBLE);
        }
        boolean loaded = false;
        // When the trimmed text is the same as before and this is not the first call, the next
        // page is requested. Otherwise paging restarts at page 1 with the headers cleared.
        if (sameText && !dialog.isFirst) {
            loaded = dialog.loadPage(false);
        } else {
            dialog.isFirst = false;
            dialog.indexPage = 1;
            dialog.headers.clear();
        }
        // indexPage is stepped back only when loadPage reported a load and the last page came back
        // empty.
        if (dialog.isLastPageEmpty() && loaded) {
            dialog.indexPage--;
        }
        if (dialog.headers.size() != 0) {
            // A real edit resets the selection to the first row with no order number before the
            // headers are shown.
            if (dialog.searchChanged) {
                dialog.selectedPosition = 0;
                dialog.selectedOrderNo = null;
            }
            dialog.showHeaders(dialog.headers);
        }
    }
}
