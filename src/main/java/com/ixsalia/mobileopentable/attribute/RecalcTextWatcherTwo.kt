/*
 * Calls AttributeSelectView.reloadSelection once each edit of the watched text is complete, and
 * ignores the earlier text-change callbacks.
 */
package com.ixsalia.mobileopentable.attribute

import android.text.Editable
import android.text.TextWatcher

class RecalcTextWatcherTwo(private val attributeSelectView: AttributeSelectView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        attributeSelectView.reloadSelection()
    }
}
