package com.ixsalia.ui.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid with a fixed span count: the horizontal gap between
 * columns and the vertical gap between rows, both given in dp. The outer edges get no gap, and
 * each column gets the same width share of the horizontal gaps.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;

    public SpaceGridItemDecoration(Context context, int horizontalSpacingDp, int verticalSpacingDp, int spanCount) {
        float density = context.getResources().getDisplayMetrics().density;
        this.horizontalSpacing = Math.round(horizontalSpacingDp * density);
        this.verticalSpacing = Math.round(verticalSpacingDp * density);
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // For 3 columns and a 30px gap: left/right are 0/20, 10/10, 20/0, so every cell loses 20px.
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        // Every row but the first keeps the vertical gap above it.
        outRect.top = position >= spanCount ? verticalSpacing : 0;
    }
}
