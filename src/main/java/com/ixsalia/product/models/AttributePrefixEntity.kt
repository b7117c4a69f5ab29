/*
 * Attribute prefix with an id, name, second name and attribute ID string, offering shorter
 * constructors and value-based equality over all four fields.
 */
package com.ixsalia.product.models

class AttributePrefixEntity(val id: Long, val name: String, private val secondName: String, private var attributeIDs: String) {

    /**
     * Leaves out the second name, which is set to an empty string.
     */
    constructor(id: Long, name: String, attributeIDs: String) : this(id, name, "", attributeIDs)

    /**
     * Chains through the three-argument constructor, giving id 0 and empty name, second name and
     * attribute IDs.
     */
    constructor() : this(0, "", "")

    /**
     * Private fields take part too, so two prefixes with the same id and name but different
     * attributeIDs are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttributePrefixEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (secondName != other.secondName) return false
        if (attributeIDs != other.attributeIDs) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + secondName.hashCode()
        result = 31 * result + attributeIDs.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttributePrefixEntity(id=$id, name=$name, secondName=$secondName, attributeIDs=$attributeIDs)"
    }

    companion object


}
