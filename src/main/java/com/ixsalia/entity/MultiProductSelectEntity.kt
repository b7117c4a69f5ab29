/*
 * Serializable product choice holding an id, two names and two prices kept as strings. Value
 * equality and hashing cover all five fields, so two selections of the same product with the same
 * text and prices collapse to one in sets and map keys.
 */
package com.ixsalia.entity

import java.io.Serializable

class MultiProductSelectEntity(
    val productId: Long, // 商品id
    val productName: String, // 商品名称1
    private val productName2: String?,// 商品名称2
    val productPrice: String, // 商品价格
    private val productMemberPrice: String) : Serializable { // 商品会员价

    override fun equals(other: Any?): Boolean {
        // The type check comes first, so a non-matching object returns false before any field is
        // read. The private productName2 and productMemberPrice still count toward equality.
        return this === other || other is MultiProductSelectEntity
                && (productId == other.productId
                && productName == other.productName
                && productName2 == other.productName2
                && productPrice == other.productPrice
                && productMemberPrice == other.productMemberPrice)
    }

    override fun hashCode(): Int {
        var result = productId.hashCode()
        result = 31 * result + productName.hashCode()
        // productName2 is the only nullable field. A null adds 0, so two null second names hash
        // alike, just as `==` treats them as equal.
        result = 31 * result + (productName2?.hashCode() ?: 0)
        result = 31 * result + productPrice.hashCode()
        result = 31 * result + productMemberPrice.hashCode()

        return result
    }

    override fun toString(): String {
        return ("MultiProductSelectEntity(productId=" + productId
                + ", productName=" + productName
                + ", productName2=" + productName2
                + ", productPrice=" + productPrice
                + ", productMemberPrice=" + productMemberPrice + ")")
    }
}
