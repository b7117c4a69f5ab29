/*
 * Creates a WaitingDialog for the activity only when it is first needed, and sets its position to
 * 0 before returning it.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.ui.dialog.WaitingDialog;

class LazyPosTableView extends LazyValue<WaitingDialog>{
	final OrderConfirmActivity activity;
	LazyPosTableView(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected WaitingDialog init() {
		WaitingDialog result = new WaitingDialog(activity);
		result.setPosition(0);
		return result;
	}
}
