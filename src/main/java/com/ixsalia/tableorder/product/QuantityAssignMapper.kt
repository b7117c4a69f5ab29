/*
 * Stamps each ProductAddon with the quantity stored under its id in quantityById, and returns the
 * same mutated objects in a new ArrayList in input order.
 */
package com.ixsalia.tableorder.product

import io.reactivex.functions.Function
import com.ixsalia.product.models.ProductAddon

internal class QuantityAssignMapper(private val quantityById: Map<Long, Int>) : Function<List<ProductAddon>, ArrayList<ProductAddon>> {
    override fun apply(productAttributeRuleEntities: List<ProductAddon>): ArrayList<ProductAddon> {
        val productAttributeEntities = ArrayList<ProductAddon>()
        for (ruleEntity in productAttributeRuleEntities) {
            // Every addon id must be a key in the map, or the !! throws.
            ruleEntity.qty = (quantityById.get(ruleEntity.id)!! as Number).toInt()
            productAttributeEntities.add(ruleEntity)
        }
        return productAttributeEntities
    }
}
