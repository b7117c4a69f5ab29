/*
 * Click handler that dismisses the given ReaderInputDialog; the dialog attaches it to its close
 * button.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

	final ReaderInputDialog dialog;
	
	DismissClickListener(ReaderInputDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
