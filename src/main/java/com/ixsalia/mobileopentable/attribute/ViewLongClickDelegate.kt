/*
 * Routes long clicks to AttributeSelectView.handleLongClick and returns its result as whether the
 * event was consumed.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View

internal class ViewLongClickDelegate(private val attributeSelectView: AttributeSelectView) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        return attributeSelectView.handleLongClick(v)
    }
}
