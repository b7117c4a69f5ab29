/*
 * An Rx mapping step that unwraps an attribute group response into its list of product addons, for
 * use in a map operator.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Function
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.product.models.ProductAddon

internal object AttributesExtractor : Function<AttributeGroupRequest.ResponseValues, List<ProductAddon>> {

    override fun apply(responseValues: AttributeGroupRequest.ResponseValues): List<ProductAddon> {
        return responseValues.attributes
    }
}
