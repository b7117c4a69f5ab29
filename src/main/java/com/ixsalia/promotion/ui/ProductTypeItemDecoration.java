/*
 * Adds a 10 pixel gap above the first row of the product type list while the adapter reports no
 * selected types.
 */
package com.ixsalia.promotion.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ProductTypeItemDecoration extends RecyclerView.ItemDecoration {
    final ProductTypePromotionActivity activity;

    ProductTypeItemDecoration(ProductTypePromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Checked each time offsets are computed for a child, so the gap follows the selected
        // count at that layout pass.
        if (parent.getChildAdapterPosition(view) == 0&&activity.mAdapter.getSelectedCount()==0) {
            outRect.top = 10;
        }
    }
}
