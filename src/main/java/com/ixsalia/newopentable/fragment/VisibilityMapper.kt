/*
 * Maps true to VISIBLE and false to GONE, so hidden views take no layout space.
 */
package com.ixsalia.newopentable.fragment

import android.view.View

/**
 * 把布尔值映射为控件可见性
 */
internal object VisibilityMapper : (Boolean) -> Int {
    override fun invoke(validate: Boolean): Int = toVisibility(validate)

    fun toVisibility(validate: Boolean) = if (validate) View.VISIBLE else View.GONE

}
