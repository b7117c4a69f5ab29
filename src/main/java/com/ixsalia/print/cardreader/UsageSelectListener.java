/*
 * Maps the usage dialog's chosen index to a usage: index 0 sets USAGE_1, index 1 sets USAGE_2, and
 * any other index changes nothing.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.ui.dialog.ChoiceDialog;

class UsageSelectListener implements ChoiceDialog.ChoiceListener {

	final CardReaderEditActivity activity;
	
	UsageSelectListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onChoice(int chosenIndex) {
		switch (chosenIndex) {
		case 0:
			activity.mPresenter.setUsage(ReaderUsage.USAGE_1);
			break;
		case 1:
			activity.mPresenter.setUsage(ReaderUsage.USAGE_2);
			break;
		}
	}

}
