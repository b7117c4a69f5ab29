/*
 * Extracts the attributes list from an AttributeGroupRequest response for use in an Rx map; as an
 * object, it keeps no state.
 */
package com.ixsalia.tableorder.product

import io.reactivex.functions.Function
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.product.models.ProductAddon

internal object ResponseAttributesMapper : Function<AttributeGroupRequest.ResponseValues, List<ProductAddon>> {
    override fun apply(responseValues: AttributeGroupRequest.ResponseValues): List<ProductAddon> {
        return responseValues.attributes
    }
}
