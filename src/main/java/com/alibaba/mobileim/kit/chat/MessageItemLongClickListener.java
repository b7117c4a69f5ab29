/*
 * Long-press handler that lets the fragment intercept the pressed message, falls back to the
 * presenter's context menu, and then enters selection mode.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

import im.sdk.core.message.MessageItem;

class MessageItemLongClickListener implements View.OnLongClickListener {
    final ChattingFragment fragment;

    MessageItemLongClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public boolean onLongClick(View v) {
        int index = (Integer) v.getTag();
        // An index outside the list returns false, so the long press is not consumed.
        if (index < 0 || index >= fragment.list.size()) {
            return false;
        }
        // The context menu is shown only when the fragment's own hook does not claim the item.
        if (!fragment.interceptLongClick(fragment, (MessageItem) fragment.list.get(index))) {
            fragment.presenter.showContextMenu(index, v);
        }
        // Selection mode is turned on whether or not the hook claimed the item.
        fragment.selectionBar.setSelectionMode(true);
        return true;
    }
}
