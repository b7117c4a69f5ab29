/*
 * Closes the product preview activity when its view is clicked by calling finish, which returns to
 * the screen below it.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

class PreviewCloseClickListener implements View.OnClickListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeChatProductPreview preview;

    PreviewCloseClickListener(com.ixsalia.tableorder.pos.industry.weiorder.WeChatProductPreview preview) {
        this.preview = preview;
    }

    @Override
    public void onClick(View v) {
        preview.finish();
    }
}
