/*
 * Unchecks a compound button; AttributeAdapterProvider passes it to each AttributePrefixDialog
 * alongside the checked handler.
 */
package com.ixsalia.mobileopentable.attribute

import android.widget.CompoundButton

object CheckedViewResetter : (CompoundButton) -> Unit {

	override fun invoke(checkedView: CompoundButton) {
		uncheck(checkedView)
	}

	fun uncheck(checkedView: CompoundButton) {
		checkedView.isChecked = false
	}
}
