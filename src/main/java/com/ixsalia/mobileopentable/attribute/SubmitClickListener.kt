/*
 * Confirms the prefix dialog. It writes the selected prefix's id and name onto the addon and
 * reports the button, addon and parsed quantity to submitCallBack, then dismisses.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import com.ixsalia.util.StringUtils

internal class SubmitClickListener(private val dialog: AttributePrefixDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.checkedView?.let {
            // This path requires that the addon is set and that the adapter's selectedPrefix is
            // non-null.
            dialog.productAttributeRuleEntity!!.attributePrefixId = dialog.adapter!!.selectedPrefix!!.id
            dialog.productAttributeRuleEntity!!.attributePrefixName = dialog.adapter!!.selectedPrefix!!.name
            dialog.submitCallBack.invoke(it, dialog.productAttributeRuleEntity!!, StringUtils.parseInt(dialog.tvNumber?.text.toString()))
        }
        dialog.dismiss()
    }
}
