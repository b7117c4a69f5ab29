/*
 * Marker annotation for table state values; it is kept only in source.
 */
package com.ixsalia.entity

@Retention(AnnotationRetention.SOURCE)
annotation class TableState{
    companion object
}
