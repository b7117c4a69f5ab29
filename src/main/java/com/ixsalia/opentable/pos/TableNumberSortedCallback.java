/*
 * SortedList callback that keeps table number entities in ascending order of table number. It
 * forwards every insert, removal, move and change to the number adapter as the matching
 * RecyclerView notification.
 */
package com.ixsalia.opentable.pos;

import androidx.recyclerview.widget.SortedList;

import com.ixsalia.opentable.common.entity.TableNumberEntity;

class TableNumberSortedCallback extends SortedList.Callback<TableNumberEntity> {
    final PosActivityTableNumberAdapter numberAdapter;

    TableNumberSortedCallback(PosActivityTableNumberAdapter numberAdapter) {
        this.numberAdapter = numberAdapter;
    }

    @Override
    public int compare(TableNumberEntity o1, TableNumberEntity o2) {
        // The long difference is cast to int: numbers 3 and 7 give -4, so 3 sorts first.
        return (int) (o1.getTableNumber() - o2.getTableNumber());
    }

    @Override
    public void onInserted(int position, int count) {
        numberAdapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        numberAdapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        numberAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count) {
        numberAdapter.notifyItemRangeChanged(position, count);
    }

    @Override
    public boolean areContentsTheSame(TableNumberEntity oldItem, TableNumberEntity newItem) {
        // Returning false makes the list treat matched items as changed, so it reports them
        // through onChanged.
        return false;
    }

    @Override
    public boolean areItemsTheSame(TableNumberEntity item1, TableNumberEntity item2) {
        // Returning false means no two items count as the same entry, so an added item is inserted
        // as a new entry and never replaces an existing one.
        return false;
    }
}
