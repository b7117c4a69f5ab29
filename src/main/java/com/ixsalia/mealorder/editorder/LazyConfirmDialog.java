/*
 * Builds the order confirm dialog the first time it is requested, with a listener that finishes
 * the activity when the user confirms.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class LazyConfirmDialog extends LazyValue<ConfirmDialog> {
	final OrderConfirmActivity activity;
	LazyConfirmDialog(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ConfirmDialog init() {
		ToastUtil.prepare(activity.getActivity());
		// The listener is given this holder and reaches the activity through its activity field.
		ConfirmDialog result = new ConfirmDialog(activity, new ConfirmDialogListener(this));
		ToastUtil.restore(activity.getActivity());
		return result;
	}}
