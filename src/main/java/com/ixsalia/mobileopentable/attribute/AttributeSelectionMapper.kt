/*
 * Copies the quantity, prefix id and prefix name from per-attribute selection records onto each
 * ProductAddon, and returns those same objects in input order in a new list.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Function
import com.ixsalia.product.models.AttributePrefixSelectEntity
import com.ixsalia.product.models.ProductAddon

/**
 * 属性选择映射
 *
 * 根据选择记录为每个 ProductAddon 填入数量和前缀信息，返回属性列表
 */
class AttributeSelectionMapper(private val selectionMap: HashMap<Any, Any>) : Function<List<ProductAddon>, ArrayList<ProductAddon>> {
	override fun apply(productAttributeRuleEntities: List<ProductAddon>): ArrayList<ProductAddon> {
		val productAttrs: ArrayList<ProductAddon> = ArrayList<ProductAddon>()
		var selectCls: AttributePrefixSelectEntity
		var qty: Int
		for (entity in productAttributeRuleEntities) {
			// Every entity id must be a key in selectionMap and in the record's attributeQtyMap,
			// or the non-null assertion throws; the quantity is truncated to Int, so 2.7 becomes
			// 2.
			selectCls = selectionMap.get(entity.id)!! as AttributePrefixSelectEntity
			qty = (selectCls.attributeQtyMap[entity.id]!! as Number).toInt()
			entity.qty = qty
			entity.attributePrefixId = selectCls.attributePrefixId
			entity.attributePrefixName = selectCls.attributePrefixName
			productAttrs.add(entity)
		}
		return productAttrs
	}
}
