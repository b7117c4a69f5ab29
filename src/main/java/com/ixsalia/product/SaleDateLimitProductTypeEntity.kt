/*
 * Serializable product-type entity with an ID, a list of integer dates and a list of long lists
 * for times, compared by value.
 */
package com.ixsalia.product

import java.io.Serializable

class SaleDateLimitProductTypeEntity : Serializable {

    /**
     * Setters are private, so outside code only reads these; new instances start with ID 0 and
     * empty lists.
     */
    var ID: Long = 0
        private set
    var date: List<Int> = arrayListOf()
        private set
    var time: List<List<Long>> = arrayListOf()
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SaleDateLimitProductTypeEntity) return false

        if (ID != other.ID) return false
        // List equality is element by element, so nested time lists must match in order and
        // content.
        if (date != other.date) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same three fields as equals with the factor 31, so equal entities always
        // share a hash code.
        var result = ID.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "SaleDateLimitProductTypeEntity(ID=$ID, date=$date, time=$time)"
    }


}
