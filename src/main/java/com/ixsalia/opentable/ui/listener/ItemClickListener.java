/*
 * Binds a position captured at construction to a click handler; each click forwards that fixed
 * position and the clicked view to ItemClickCallback.onItemClick.
 */
package com.ixsalia.opentable.ui.listener;

import android.view.View;

/**
 * 带位置的点击监听器，点击时把位置交给回调
 */
public final class ItemClickListener implements View.OnClickListener {

    final ItemClickCallback mListener;
    final int position;

    public ItemClickListener(ItemClickCallback listener, int position) {
        this.mListener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        mListener.onItemClick(position, v);
    }

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }
}
