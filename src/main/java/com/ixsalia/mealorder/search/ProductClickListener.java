/*
 * Handles a tap on a search result. It reads the row position that the adapter stored as the view
 * tag, takes that product from the activity's products list, returns it as the "productEntity"
 * extra with RESULT_OK, and finishes the activity.
 */
package com.ixsalia.mealorder.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixsalia.product.models.Product;

class ProductClickListener implements View.OnClickListener {
    final ProductSearchActivity activity;

    ProductClickListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. ProductAdapter sets it when binding each row.
        int tag = (int) v.getTag();
        Product product = activity.products.get(tag);
        Intent intent = new Intent();
        intent.putExtra("productEntity", product);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


}
