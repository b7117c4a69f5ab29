/*
 * Toggles a choice index in a set shared with the caller: picking an index adds it and picking it
 * again removes it, so the caller always sees the current selection.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.ChoiceDialog;

import java.util.HashSet;

class ToggleIndexListener implements ChoiceDialog.ChoiceListener {
    final PrinterSettingsActivity activity;
    final HashSet selectedIndices;

    ToggleIndexListener(PrinterSettingsActivity activity, HashSet selectedIndices) {
        this.activity = activity;
        this.selectedIndices = selectedIndices;
    }

    @Override
    public void onChoice(int p) {
        if (selectedIndices.contains(p)) {
            selectedIndices.remove(p);
        } else {
            selectedIndices.add(p);
        }
    }
}
