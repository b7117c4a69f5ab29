/*
 * Forwards a click on the view it is attached to into the owning activity's back handling.
 */
package com.ixsalia.print.printtype;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrintTypeSelectionsActivity owner;


    BackClickListener(PrintTypeSelectionsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
