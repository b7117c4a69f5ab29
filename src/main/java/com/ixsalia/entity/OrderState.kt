/*
 * Marker annotation for order status integers, such as orderStatus; it is kept only in source.
 */
package com.ixsalia.entity

@Retention(AnnotationRetention.SOURCE)
annotation class OrderState {
    companion object
}
