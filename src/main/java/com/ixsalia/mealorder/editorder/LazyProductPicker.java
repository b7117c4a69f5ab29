package com.ixsalia.mealorder.editorder;

import com.ixsalia.common.b.LazyValue;
import com.ixsalia.mealorder.ProductPicker;

class LazyProductPicker extends LazyValue<ProductPicker>{
	private final OrderConfirmActivity activity;

	LazyProductPicker(OrderConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ProductPicker init() {
		// Each init call builds a new picker bound to the order confirm activity.
		return new ProductPicker(activity);
	}
}
