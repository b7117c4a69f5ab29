/*
 * Adds horizontal gaps between items of a horizontal RecyclerView, with a wider lead-in before the
 * first item.
 */
package com.ixsalia.tableorder.main;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.DensityUtils;

class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    final TableOrderActivity activity;

    ItemSpacingDecoration(TableOrderActivity activity){
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final int spacing = DensityUtils.dpToPx(5.0F, RootApplication.getAppResources());
        // Adapter position 0 gets 24 dp on the left and every other item gets 5 dp. All items get
        // 5 dp on the right and no top or bottom inset. A view with no adapter position (-1)
        // counts as a non-first item.
        outRect.set(position == 0 ? DensityUtils.dpToPx(24.0F,RootApplication.getAppResources()) : spacing, 0, spacing, 0);
    }
}
