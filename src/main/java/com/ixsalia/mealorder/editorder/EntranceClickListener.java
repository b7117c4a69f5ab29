/*
 * Sends clicks on the activity's left and right action buttons to the presenter call chosen by
 * each button's action type (1 reload, 2 order detail, 3 table order).
 */
package com.ixsalia.mealorder.editorder;

import android.view.View;

class EntranceClickListener implements View.OnClickListener {
	final OrderConfirmActivity activity;
	EntranceClickListener(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// This stays 0 when the clicked view is neither button, so the default branch only logs
		// it.
		int actionType = 0;
		if (v == activity.views.leftActionButton)
			actionType = activity.leftActionType;
		else if (v == activity.views.rightActionButton)
			actionType = activity.rightActionType;
		switch (actionType) {
			case 1:
				activity.mPresenter.reloadOrderData();
				break;
			case 2:
				activity.mPresenter.openOrderDetail();
				break;
			case 3:
				activity.mPresenter.openTableOrder();
				break;
			default:
				activity.logger.log("Unexpected entrance");
				break;
		}
	}
}
