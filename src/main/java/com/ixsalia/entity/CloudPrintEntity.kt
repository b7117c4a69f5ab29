/*
 * Immutable record for a cloud printer: id, name, sn, foregroundPrintQty, type, size and isActive.
 * Equality, hash and text form all cover these seven fields, including the four private ones, so
 * two instances match only when every field matches.
 */
package com.ixsalia.entity

class CloudPrintEntity (
    val id: Long,
    val name: String,
    val sn: String,
    private val foregroundPrintQty: Int,
    private val type: Int,
    private val size: Int,
    val isActive: Boolean
) {

    override fun equals(other: Any?): Boolean {
        // The identity check short-circuits. Otherwise `is` runs before any field is read, and the
        // smart cast lets the private fields of other be compared.
        return this === other || other is CloudPrintEntity
                && (id == other.id
                && name == other.name
                && sn == other.sn
                && foregroundPrintQty == other.foregroundPrintQty
                && type == other.type
                && size == other.size
                && isActive == other.isActive)
    }

    /**
     * The usual multiply-by-31 fold over the same fields equals uses, so equal objects always hash
     * alike. The Int fields go in directly and isActive adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sn.hashCode()
        result = 31 * result + foregroundPrintQty
        result = 31 * result + type
        result = 31 * result + size
        result = 31 * result + if (isActive) 1 else 0

        return result
    }

    override fun toString(): String {
        return ("CloudPrintEntity(id=" + id + ", name=" + name + ", sn=" + sn +
                ", foregroundPrintQty=" + foregroundPrintQty + ", type=" + type + ", size=" + size +
                ", sIsActive=" + isActive + ")")
    }
}
