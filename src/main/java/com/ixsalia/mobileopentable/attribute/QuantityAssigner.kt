/*
 * An Rx mapping step that copies each addon's quantity from a lookup map by id and returns the
 * addons, in input order, in a new ArrayList.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Function
import com.ixsalia.product.models.ProductAddon

internal class QuantityAssigner(//这块数据用于接下来的对数量进行统计
    private val quantityById: HashMap<Any, Any>) : Function<List<ProductAddon>, ArrayList<ProductAddon>> {

    override fun apply(productAttributeRuleEntities: List<ProductAddon>): ArrayList<ProductAddon> {
        val responseValues = ArrayList<ProductAddon>()
        for (entity in productAttributeRuleEntities) {
            // Every addon id needs a numeric entry in the map; for example, the map {5: 2} gives
            // addon 5 a qty of 2.
            entity.qty = (quantityById[entity.id]!! as Number).toInt()
            responseValues.add(entity)
        }
        return responseValues
    }
}
