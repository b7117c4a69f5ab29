/*
 * Login account record whose phone and password getters turn a null value into an empty string.
 */
package com.ixsalia.smartorder.login

class Account(private val phone: String?, private val password: String?, val shopId: Long?, val userId: Long?, val userRole: Long?) {
    fun getPhone(): String? = phone ?: ""
    fun getPassword(): String? = password ?: ""
}
