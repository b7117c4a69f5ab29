/*
 * Dialog built from the reader-input layout that closes through its close button and moves focus
 * to its text field each time it starts.
 */
package com.ixsalia.print.cardreader;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.LayoutDialog;

public class ReaderInputDialog extends LayoutDialog {
	
	View editText;

	public ReaderInputDialog(ActivityRoot context) {
		super(context, R.layout.dialog_reader_input);
		
		editText = findViewById(R.id.et);
		findViewById(com.igexin.sdk.R.id.close).setOnClickListener(new DismissClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// findViewById returns null when the layout lacks that id, so focus is requested only when
		// the field exists.
		if (editText != null) {
			editText.requestFocus();
		}
	}
	
}
