/*
 * Pulls the attribute list out of an attribute-group request response, so it can serve as an
 * RxJava map step that yields a List of ProductAddon.
 */
package com.ixsalia.mobileopentable.attribute

import io.reactivex.functions.Function
import com.ixsalia.product.usecase.AttributeGroupRequest
import com.ixsalia.product.models.ProductAddon

object AttributeListMapper : Function<AttributeGroupRequest.ResponseValues, List<ProductAddon>> {
    /**
     * 从属性请求的响应中取出属性列表。
     *
     * @param responseValues    响应的多个参数。
     */
	override fun apply(responseValues: AttributeGroupRequest.ResponseValues): List<ProductAddon> {
		return responseValues.getAttributes()
	}
}
