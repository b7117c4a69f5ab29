/*
 * Cancels the prefix dialog: it reports the triggering button to cancelCallBack when one is set,
 * then dismisses.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View

internal class CancelClickListener(private val dialog: AttributePrefixDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.checkedView?.let { dialog.cancelCallBack.invoke(it) }
        dialog.dismiss()
    }
}
