/*
 * Uses the date-time dialog's selection callback to run a product search, by name or by code
 * depending on type.
 */
package com.ixsalia.mealorder.editorder;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DateTimeDialog;

class ProductSearchListener implements DateTimeDialog.DateTimeSelectListener {
	final OrderConfirmActivity activity;
	final int type;

	ProductSearchListener(OrderConfirmActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onDateTimeSet(TextView dateTextView, String value, long indexInList) {
		// Type 0 searches by name and any other type by code, with the list index passed as the
		// paging argument.
		if (type == 0) {
			activity.mPresenter.searchProductByName(value, indexInList);
		} else
			activity.mPresenter.searchProductByCode(value, indexInList);
	}

	@Override
	public boolean onDateTimeSelecting(TextView dateTextView, String value, long indexInList) {
		return false;
	}
}
