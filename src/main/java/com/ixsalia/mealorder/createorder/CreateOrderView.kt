/*
 * These are the callbacks a meal-order screen implements so its logic can drive it. They set the
 * title, price and quantity text, enable the submit button, and list product types and products.
 * They scroll both lists to a chosen position and open product or meal set dialogs. They also
 * leave the screen, either back to the confirm page or forward to it with the table and people
 * count.
 */
package com.ixsalia.mealorder.createorder

import com.ixsalia.entity.CartItem
import com.ixsalia.mobileopentable.SettlementProductTypeEntity
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.product.models.ComboProduct
import com.ixsalia.product.models.Product
import com.ixsalia.util.OrderItemQuantity

interface CreateOrderView {
    fun setTitleText(id: Int)
    fun setPrice(price: String)
    fun setQuantity(quantity: String)
    fun setSubmitBtnEnable(enable: Boolean)
    fun finish()
    fun backToConfirmPage(remark: String, foodDescription: String, products: List<CartItem>)
    fun navigateToConfirmPage(remark: String, foodDescription: String, products: List<CartItem>, tableEntity: TableEntity, peopleCount: Int)
    fun displayProducts(products: List<Product>, attributes: List<OrderItemQuantity>)
    fun displayTypes(types: List<SettlementProductTypeEntity>)
    fun refreshProducts()
    fun refreshTypes()
    fun scrollTypeAndProduct(selectedTypePosition: Int, selectedProductPosition: Int)
    fun showProductDialog(product: Product)
    fun showMealsetDialog(mealsetProduct: ComboProduct)
}
