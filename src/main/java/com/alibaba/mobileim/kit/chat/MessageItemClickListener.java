/*
 * Click handler that opens the image viewer for the list position held in the view's Integer tag.
 */
package com.alibaba.mobileim.kit.chat;

import android.view.View;

class MessageItemClickListener implements View.OnClickListener {
    final ChattingFragment fragment;

    MessageItemClickListener(ChattingFragment chattingFragment) {
        this.fragment = chattingFragment;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        // Positions outside 0 to count minus 1 are ignored; for example, tag 5 with 5 adapter
        // items does nothing.
        if (index >= 0 && index < fragment.adapter.getCount()) {
            fragment.presenter.openImageViewer(index, v);
        }
    }
}
