/*
 * Performs the same price and summary update as AttributePriceConsumer, with the steps split into
 * named values. It records the chosen addons on the select view, then writes a formatted total to
 * the title and the joined names, or a default string, to the summary.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Consumer
import com.ixsalia.opentable.R
import com.ixsalia.product.pricing.ProductBuilder
import com.ixsalia.product.models.ProductAddon
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class AttributeSummaryConsumer(private val selectView: AttributeSelectView) : Consumer<ArrayList<ProductAddon>> {
	override fun accept(attrs: ArrayList<ProductAddon>) {
		val addonStr: String = ProductAddon.joinNames(attrs, "、")

		selectView.selectedAttributes.clear()
		if (addonStr.isNotEmpty()) {
			selectView.selectedAttributes.addAll(attrs)

			// 1. 计算单价（加上属性加价）
			val sellPrice = 1.0 * StringUtils.parseDouble(selectView.productPrice?.text?.toString())
			// The rule set comes from a freshly run ProductBuilder with default options;
			// applyAddons turns the base price into a per-unit price that includes the addons.
			val addonAppliedPrice = ProductAddon.applyAddons(
				sellPrice,
				attrs,
				ProductBuilder().execute(ProductBuilder.ProductBuilderOption()).getRuleSetting()
			)

			// 2. 获取数量，计算总金额
			val quantity = ToastUtil.parseNumber(selectView.quantityInput?.text?.toString())
			val totalPriceWithAddon = addonAppliedPrice * quantity

			// 3. 数量大于 0 时，再加上原价乘以数量
			if (StringUtils.parseDouble(selectView.quantityInput!!.text.toString()) > 0) {
				// Example: a base of 8, a quantity of 3 and an addon-applied price of 9 give 27 +
				// 24 = 51 on the title.
				val packagePrice = StringUtils.parseDouble(selectView.productPrice!!.text.toString()) *
					StringUtils.parseDouble(selectView.quantityInput!!.text.toString())
				selectView.titleView?.text = ToastUtil.formatAmount(totalPriceWithAddon + packagePrice)
			} else {
				selectView.titleView?.text = ToastUtil.formatAmount(totalPriceWithAddon)
			}

			selectView.summaryView?.text = "($addonStr)"
		} else {
			// 清空属性时恢复默认价格
			selectView.titleView?.text = "0.00"
			// The quantity is read here with StringUtils.parseDouble, while the multiplier in step
			// 2 came from ToastUtil.parseNumber.
			if (StringUtils.parseDouble(selectView.quantityInput!!.text.toString()) > 0) {
				selectView.titleView?.text = ToastUtil.formatAmount(
					1.0 * StringUtils.parseDouble(selectView.productPrice!!.text.toString()) *
						StringUtils.parseDouble(selectView.quantityInput!!.text.toString())
				)
			} else {
				selectView.titleView?.text = ToastUtil.formatAmount(0.0)
			}
			// The summary falls back to the product_taste_default_value string resource.
			selectView.summaryView?.text = selectView.appContext.getResources().getString(R.string.product_taste_default_value)
		}
	}
}
