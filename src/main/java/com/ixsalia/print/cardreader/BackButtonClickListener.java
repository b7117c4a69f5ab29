/*
 * Closes the card reader search screen when the title bar back button is clicked, by finishing the
 * activity it holds.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

/**
 * listener for the click on back button.
 */
class BackButtonClickListener implements View.OnClickListener {
    final CardReaderSearchActivity activity;

    BackButtonClickListener(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        activity.finish();
    }
}
