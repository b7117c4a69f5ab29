/*
 * Declares a source-retained annotation with an empty companion object, leaving no runtime
 * metadata.
 */
package com.ixsalia.entity

/**
 * 收费方式
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FeeType {
    companion object
}
