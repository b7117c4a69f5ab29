package com.ixsalia.mobileopentable.attribute

import c.b.c.h_2
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.product.models.ProductAddon

internal object AttributesExtractor : h_2<AttributeGroupRequest.ResponseValues, List<ProductAddon>> {

    /**
     * Keeps only the attribute list from the response.
     */
    override fun apply(responseValues: AttributeGroupRequest.ResponseValues): List<ProductAddon> {
        return responseValues.attributes
    }
}
