package com.ixsalia.tableorder.main;

import android.view.View;

class NetworkRunClickListener implements View.OnClickListener {
    final NumberKeypad owner;

    NetworkRunClickListener(NumberKeypad owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Wraps the save in a SaveRunnable and hands it to the keypad to run; which view was
        // clicked is ignored.
        owner.executeNetworkRunnable(new SaveRunnable(this));
    }
}
