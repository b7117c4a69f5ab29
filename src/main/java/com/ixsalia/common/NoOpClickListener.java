package com.ixsalia.common;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final Sync this$0;

    NoOpClickListener(Sync this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
    }
}
