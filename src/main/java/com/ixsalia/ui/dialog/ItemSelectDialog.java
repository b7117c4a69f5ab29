/*
 * Shows lists of SelectableItem values in a SelectDialog through a nested adapter that gives the
 * base adapter each item's id and its two texts. The constructors that take an OnSelectListener
 * leave single selection to the base class. The ones that take an OnItemsConfirmedListener switch
 * to multi-select, where each tap toggles the item's id in selectedIds. Every adapter read goes
 * through mData[selectedIndex], so that index must point at a list in the current array.
 */
package com.ixsalia.ui.dialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ItemSelectDialog<entity extends ItemSelectDialog.SelectableItem> extends SelectDialog<entity> {
    /**
     * Set only by the multi-select constructors, so it stays null in single-select mode.
     */
    @Nullable
    OnItemsConfirmedListener<entity> confirmListener;
    /**
     * Ids currently ticked in multi-select mode. It is created only by the multi-select
     * constructors, which is why each multi-select check also tests it for null.
     */
    @Nullable
    HashSet<Long> selectedIds;
    private List<entity>[] mData;
    private boolean multiSelectMode;

    /**
     * Keeps the caller's array as given; selectedIndex decides which of its lists the adapter
     * reads.
     */
    public ItemSelectDialog(ActivityRoot context, List<entity>[] data, OnSelectListener<entity> selectListener) {
        super(context, selectListener);
        mData = data;
        multiSelectMode = false;
    }

    public ItemSelectDialog(ActivityRoot context, List<entity> data, OnSelectListener<entity> selectListener) {
        super(context, selectListener);
        // Wraps the single list in a one-slot array so the adapter's mData[selectedIndex] reads
        // work the same way; only index 0 exists here.
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelectMode = false;
    }

    /**
     * Multi-select: no select listener reaches the base, and ticking starts from an empty id set.
     */
    public ItemSelectDialog(ActivityRoot context, List<entity> data, @NonNull OnItemsConfirmedListener<entity> confirmListener) {
        super(context, null);
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelectMode = true;
        this.confirmListener = confirmListener;
        // The inherited cancel button is relabelled from a string resource, and its clicks go to a
        // listener holding this dialog.
        selectedIds = new HashSet<>();
        ((TextView) cancelButton).setText(R.string.pos_product_dialog_sure);
        cancelButton.setOnClickListener(new MultiSelectOkListener(this));
    }

    /**
     * Same as the previous constructor but for a plain Activity, with a different listener class
     * on the button.
     */
    public ItemSelectDialog(Activity context, List<entity> data, @NonNull OnItemsConfirmedListener<entity> confirmListener) {
        super(context, null);
        mData = new ArrayList[1];
        mData[0] = data;
        multiSelectMode = true;
        this.confirmListener = confirmListener;
        selectedIds = new HashSet<>();
        ((TextView) cancelButton).setText(R.string.pos_product_dialog_sure);
        cancelButton.setOnClickListener(new MultiSelectConfirmListener(this));
    }

    @Override
    protected SelectDialog<entity>.ItemAdapter createAdapter() {
        return new EntityItemAdapter();
    }

    /**
     * In multi-select mode this replaces the ticked ids before showing, so [3, 9] leaves exactly
     * ids 3 and 9 ticked. In single-select mode items is ignored and the dialog just shows.
     */
    public void showWithSelectedIds(long[] items) {
        if (null != selectedIds) {
            selectedIds.clear();
            for (long id : items) {
                selectedIds.add(id);
            }
        }
        super.show();
    }

    /**
     * Replaces the whole array; the adapter reads the new array on its next call.
     */
    public void setData(List<entity>[] data) {
        mData = data;
    }

    private class EntityItemAdapter extends SelectDialog<entity>.ItemAdapter {
        @Override
        protected long getIdAt(int position) {
            return getItem(position).getIdOfItem();
        }

        @Override
        protected CharSequence getItemText(int position) {
            return getItem(position).getTextOfDialogItem();
        }

        @Override
        protected CharSequence getSelectedText(int position) {
            return getItem(position).getTextOfTextView();
        }

        @Override
        protected boolean isSelected(int position) {
            if (multiSelectMode && selectedIds != null) {
                return selectedIds.contains(getIdAt(position));
            }
            return super.isSelected(position);
        }

        @Override
        public int getCount() {
            return mData[selectedIndex].size();
        }

        @Override
        public entity getItem(int position) {
            return mData[selectedIndex].get(position);
        }
    }

    @Override
    protected boolean canSelect(entity entity) {
        // Toggles the tapped item's id: with {5}, a tap on id 5 leaves {}, and a tap on id 7 gives
        // {5, 7}. It then redraws the rows so isSelected reflects the change, and returns true.
        if(multiSelectMode && selectedIds != null) {
            if (selectedIds.contains(entity.getIdOfItem())) {
                selectedIds.remove(entity.getIdOfItem());
            } else {
                selectedIds.add(entity.getIdOfItem());
            }
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return super.canSelect(entity);
    }

    public interface OnItemsConfirmedListener<T> {
        void onItemsConfirmed(SelectDialog dialog, ArrayList<T> selectedItems);
    }

    public interface  SelectableItem extends Serializable{
        long getIdOfItem();
        CharSequence getTextOfTextView();
        CharSequence getTextOfDialogItem();
    }
}
