/*
 * Builds a MealOrderResultDialog bound to the order confirm activity only when the value is first
 * requested.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.common.util.LazyValue;
import com.ixsalia.mealorder.MealOrderResultDialog;

class LazyProductPicker extends LazyValue<MealOrderResultDialog>{
	private final OrderConfirmActivity activity;

	LazyProductPicker(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected MealOrderResultDialog init() {
		return new MealOrderResultDialog(activity);
	}
}
