package com.ixsalia.mealorder.createorder

import android.content.Intent
import com.ixsalia.entity.CartItem
import com.ixsalia.product.models.Product

/**
 * What the dish selection screen asks of its presenter: the taps on types and products, the
 * products and meal sets picked in the dialogs, and the final confirmation.
 */
interface DishSelectionPresenter {
    fun init(startIntent: Intent)
    fun onTypeClick(position: Int)
    fun onProductClick(position: Int)
    fun addProduct(product: Product, quantity: Double, typePosition: Int)
    fun addMealset(posProductList: List<CartItem>, position: Int)
    fun addExistingProduct(product: CartItem, typePosition: Int)
    fun onProductPicked(resultIntent: Intent)
    fun confirmSelection()
}
