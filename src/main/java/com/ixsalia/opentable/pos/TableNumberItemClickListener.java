/*
 * Click handler for one number row that moves the adapter's single selection to this row.
 */
package com.ixsalia.opentable.pos;

import android.view.View;

class TableNumberItemClickListener implements View.OnClickListener {
    final PosActivityTableNumberAdapter numberAdapter;
    final PosActivityTableNumberAdapter.TableNumberViewHolder holder;

    TableNumberItemClickListener(PosActivityTableNumberAdapter numberAdapter, PosActivityTableNumberAdapter.TableNumberViewHolder holder) {
        this.numberAdapter = numberAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The previous position is kept so that both the old row and the new row get redrawn.
        int lastSelectedPosition = numberAdapter.selectedPosition;
        // getAdapterPosition gives the row's current place even after inserts or moves.
        numberAdapter.selectedPosition = holder.getAdapterPosition();
        numberAdapter.notifyItemChanged(lastSelectedPosition);
        numberAdapter.notifyItemChanged(numberAdapter.selectedPosition);
        // The callback receives the adapter position, not a table number.
        numberAdapter.onTableSelected.invoke(numberAdapter.selectedPosition);
    }
}
