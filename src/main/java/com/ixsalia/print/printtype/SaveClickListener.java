/*
 * Saves the selections and closes the activity directly when the attached view is clicked.
 */
package com.ixsalia.print.printtype;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final PrintTypeSelectionsActivity owner;


    SaveClickListener(PrintTypeSelectionsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveAndFinish();
    }
}
