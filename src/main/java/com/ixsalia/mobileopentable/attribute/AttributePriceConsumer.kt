/*
 * Receives the chosen addons, records them as the select view's selected attributes, and rewrites
 * its title with a total price and its summary with the addon names. The selected list and the
 * price, quantity, title and summary views all belong to AttributeSelectView. Each new selection
 * therefore writes straight into that shared state, replacing what the previous selection left
 * there.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Consumer
import com.ixsalia.opentable.R
import com.ixsalia.product.pricing.ProductBuilder
import com.ixsalia.product.pricing.AttributePriceRuleSet
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * 属性选择价格更新消费者
 *
 * 当属性选择发生变化时，重新计算并更新商品价格显示
 */
class AttributePriceConsumer(private val selectView: AttributeSelectView) : Consumer<ArrayList<ProductAddon>> {
    override fun accept(productAttrs: ArrayList<ProductAddon>) {
        val productAttrName: String = ProductAddon.joinNames(productAttrs, "、")

        // Cleared first so an empty selection leaves no stale entries; the list is refilled only
        // when the joined names are non-empty.
        selectView.selectedAttributes.clear()
        if (productAttrName.isNotEmpty()) {
            selectView.selectedAttributes.addAll(productAttrs)
            // A new ProductBuilder with default options is run on every call only to obtain the
            // rule set passed to applyAddons.
            val sellRule: ProductBuilder.ProductBuilderResult =
                ProductBuilder().execute(ProductBuilder.ProductBuilderOption())
            val sellRuleEntity: AttributePriceRuleSet = sellRule.getRuleSetting()
            var productPriceDouble = StringUtils.parseDouble(selectView.productPrice?.text?.toString())
            productPriceDouble = ProductAddon.applyAddons(1.0 * productPriceDouble, productAttrs, sellRuleEntity)
            val qty = ToastUtil.parseNumber(selectView.quantityInput?.text?.toString())
            // Example: if applyAddons yields 12.0 and the quantity field reads 2, this gives 24.0.
            productPriceDouble *= qty
            // With a positive quantity, the base price times the quantity is added on top, so a
            // base of 10 makes the title 24.0 + 20.0 = 44.0 before formatting.
            if (StringUtils.parseDouble(selectView.quantityInput!!.text.toString()) > 0) {
                selectView.titleView?.text = ToastUtil.formatAmount(productPriceDouble + 1.0 * StringUtils.parseDouble(
                    selectView.productPrice!!.text.toString()) * StringUtils.parseDouble(selectView.quantityInput!!.text.toString()))
            } else {
                selectView.titleView?.text = ToastUtil.formatAmount(productPriceDouble)
            }
            selectView.summaryView?.text = "($productAttrName)"
        } else {
            // With no addon names, the title becomes base price times quantity, e.g. 10 × 3 = 30,
            // or zero when the quantity is not positive.
            selectView.titleView?.text = "0.00"
            if (StringUtils.parseDouble(selectView.quantityInput!!.text.toString()) > 0) {
                selectView.titleView?.text = ToastUtil.formatAmount( 1.0 * StringUtils.parseDouble(selectView.productPrice!!.text.toString()) * StringUtils.parseDouble(selectView.quantityInput!!.text.toString()))
            } else {
                selectView.titleView?.text = ToastUtil.formatAmount(0.0)
            }
            selectView.summaryView?.text = selectView.appContext.getResources().getString(R.string.product_taste_default_value)
        }
    }
}
