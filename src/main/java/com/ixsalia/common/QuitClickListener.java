package com.ixsalia.common;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final Sync this$0;

    QuitClickListener(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.promptBeforeQuit();
    }
}
