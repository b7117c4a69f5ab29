/*
 * Fills itself from the intent's "selectedProducts" serializable extra and keeps the presenter and
 * intent.
 */
package com.ixsalia.mealorder.editorder;

import android.content.Intent;

import com.ixsalia.entity.CartItem;

import java.util.ArrayList;

/**
 *  获得选中的产品列表。
 */
class SelectedProductList extends ArrayList<CartItem> {
	final OrderConfirmPresenter presenter;
	final Intent intent;
	SelectedProductList(OrderConfirmPresenter self, Intent intent) {
		this.presenter = self;
		this.intent = intent;
		// If the extra is missing, addAll receives null and throws NullPointerException.
		addAll((ArrayList<CartItem>) (this.intent.getSerializableExtra("selectedProducts")));
	}
}
