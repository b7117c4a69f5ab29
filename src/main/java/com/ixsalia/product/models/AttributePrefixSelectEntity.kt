/*
 * Serializable data class holding a chosen attribute prefix, its names and a map of quantities
 * keyed by long IDs.
 */
package com.ixsalia.product.models

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class; the data class derives equality
 * from all four properties, including map contents.
 */
@Keep
data class AttributePrefixSelectEntity(
    val attributePrefixId: Long,
    val attributePrefixName: String,
    val secondAttributePrefixName: String,
    val attributeQtyMap: HashMap<Long, Int>
) : Serializable
