/*
 * Click handler that sends the post-login downloader screen on to its next page through
 * goIntentPage.
 */
package com.ixsalia.tableorder.pos;

import android.view.View;

class GoIntentPageListener implements View.OnClickListener{
    GoIntentPageListener(PosDownloaderAfterLogin outer) {
        super();
        this.outer = outer;
    }

    final PosDownloaderAfterLogin outer;
    @Override
    public void onClick(View v) {
        outer.goIntentPage();
    }
}
