/*
 * Joins three cart item lists into one list and keeps a reference to the presenter.
 */
package com.ixsalia.mealorder.editorder;

import com.ixsalia.entity.CartItem;

import java.util.ArrayList;

/**
 * 合并后的 Produt 列表。
 */
class MergedProductList extends ArrayList<CartItem> {
	final OrderConfirmPresenter presenter;
	MergedProductList(
			OrderConfirmPresenter self,
			ArrayList<CartItem> selectedProductsFromPos,
			ArrayList<CartItem> tableProducts,
			ArrayList<CartItem> selectedProducts) {
		this.presenter = self;

		// Items from the POS come first, then table items, then selected items, and duplicates are
		// kept.
		addAll(selectedProductsFromPos);
		addAll(tableProducts);
		addAll(selectedProducts);
	}
}
