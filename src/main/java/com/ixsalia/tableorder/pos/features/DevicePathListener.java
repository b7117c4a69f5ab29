/*
 * Handles a choice in the export-path dialog for a table range that was fixed when the listener
 * was built.
 */
package com.ixsalia.tableorder.pos.features;

import com.ixsalia.ui.dialog.ChoiceDialog;

class DevicePathListener implements ChoiceDialog.ChoiceListener {
    DevicePathListener(ScanOrderExportFragment fragment, String[] paths, int start, int end) {
        this.fragment = fragment;
        this.devicePaths = paths;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onChoice(int index) {
        // Keeps the chosen path on the fragment and starts the export of tables start through end
        // with that path.
        fragment.sSelDevicePath = devicePaths[index];
        fragment.startExport(fragment.sSelDevicePath, start, end);
    }

    final ScanOrderExportFragment fragment;
    final String[] devicePaths;
    final int start;
    final int end;
}
