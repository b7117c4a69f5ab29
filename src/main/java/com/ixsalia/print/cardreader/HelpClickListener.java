/*
 * Click handler that passes the edit activity to ActivityUtil.showHelp when tapped, holding no
 * state.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.util.ActivityUtil;

class HelpClickListener implements View.OnClickListener {

	final CardReaderEditActivity activity;
	
	HelpClickListener(CardReaderEditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		ActivityUtil.showHelp(activity);
	}

}
