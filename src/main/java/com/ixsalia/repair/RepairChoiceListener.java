/*
 * Turns a pick in the choice dialog into a repair confirmation. The chosen index selects a
 * RepairCandidate from the list, and an ImageCacheManager built for it shows the confirm dialog.
 */
package com.ixsalia.repair;

import com.ixsalia.ui.dialog.ChoiceDialog;

import java.util.ArrayList;

class RepairChoiceListener implements ChoiceDialog.ChoiceListener {
	final RepairMessageHandler owner;
	final ArrayList candidates;

	RepairChoiceListener(RepairMessageHandler owner, ArrayList candidates) {
		this.owner = owner;
		this.candidates = candidates;
	}

    @Override
    public void onChoice(int index) {
        ImageCacheManager imageCacheManager = new ImageCacheManager(owner.main, (RepairCandidate) candidates.get(index));
        imageCacheManager.showRepairConfirm();
    }
}
