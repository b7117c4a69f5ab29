/*
 * Runs the product search on each edit of the input. An empty input only hides the clear button.
 * Otherwise it queries DiscountDao, stores the result in the activity's products, and shows either
 * the result list through the adapter or the empty hint.
 */
package com.ixsalia.mealorder.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

class SearchTextWatcher implements TextWatcher {
    final ProductSearchActivity activity;
    final EditText searchInput;
    final View clearButton;
    final RecyclerView resultList;
    final View emptyHint;
    final ProductSearchActivity.ProductAdapter productAdapter;

    SearchTextWatcher(ProductSearchActivity activity, EditText searchInput, View clearButton, RecyclerView resultList, View emptyHint, ProductSearchActivity.ProductAdapter productAdapter) {
        this.activity = activity;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
        this.resultList = resultList;
        this.emptyHint = emptyHint;
        this.productAdapter = productAdapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the EditText directly rather than the Editable passed in.
        String key = this.searchInput.getText().toString();
        // An empty key does not run a search and leaves the list and hint as they were.
        if (TextUtils.isEmpty(key)) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            // Stored on the activity so ProductClickListener indexes the same list the adapter
            // shows.
            activity.products = activity.productSearcher.searchProducts(key);
            // When there are no matches the adapter is not updated. Its old rows stay in it but
            // the list is hidden.
            if (activity.products.isEmpty()) {
                resultList.setVisibility(View.GONE);
                emptyHint.setVisibility(View.VISIBLE);
            } else {
                resultList.setVisibility(View.VISIBLE);
                emptyHint.setVisibility(View.GONE);
                productAdapter.setProducts(activity.products);
            }
        }
    }
}
