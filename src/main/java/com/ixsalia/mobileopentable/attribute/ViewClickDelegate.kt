/*
 * Routes clicks on any view it is attached to into AttributeSelectView.handleClick.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View

internal class ViewClickDelegate(private val attributeSelectView: AttributeSelectView) : View.OnClickListener {
    override fun onClick(v: View) {
        attributeSelectView.handleClick(v)
    }
}
