/*
 * Runnable that sets PurchaseActivity's title to the text captured at construction; because it
 * touches a view, it must run on the UI thread.
 */
package com.ixsalia.tableorder.setting.companion;

class TitleUpdater implements Runnable {
    final PurchaseActivity activity;
    final String titleText;

    TitleUpdater(PurchaseActivity activity, String titleText) {
        this.activity = activity;
        this.titleText = titleText;
    }

    @Override
    public void run() {
        activity.titleTextView.setText(titleText);
    }
}
