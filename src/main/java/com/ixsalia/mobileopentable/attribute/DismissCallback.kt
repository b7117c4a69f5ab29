/*
 * A confirm-dialog listener that acts only on dismiss, clearing the attribute item's selected
 * state through AttributeSelectView and unchecking its checkbox; confirm and cancel do nothing.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener

class DismissCallback
(private val selectView: AttributeSelectView,
 private val container: View,
 private val numberView: TextView,
 private val priceView: TextView,
 private val checkBox: CompoundButton) : ConfirmDialogListener {

    override fun onConfirm() {}

    override fun onDismiss() {
        selectView.setItemSelected(container, numberView, priceView, false)
        checkBox.isChecked = false
    }

    override fun onCancel() {}
}
