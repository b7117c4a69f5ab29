/*
 * Opens the display the setting store returns and writes a fixed test value to it. A
 * SecurityException or IOException is shown as a toast with its message and printed, rather than
 * crashing the screen.
 */
package com.ixsalia.tableorder.pos.hardware;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.customerdisplay.CustomerDisplay;

import java.io.IOException;

class DebugButtonListener implements View.OnClickListener {
    DebugButtonListener(CustomerDisplayDebugFragment fragment) {
        this.fragment = fragment;
    }

    final CustomerDisplayDebugFragment fragment;

    @Override
    public void onClick(View view) {
        try {
            final CustomerDisplay display = fragment.settingStore.getDisplay();
            display.open();
            display.write(123412);
        } catch (SecurityException | IOException e) {
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
