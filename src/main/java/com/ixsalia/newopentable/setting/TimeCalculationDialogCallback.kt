/*
 * Dialog callbacks for leaving the time-calculation screen: confirm saves and then finishes,
 * cancel finishes without saving, and dismiss does nothing.
 */
package com.ixsalia.newopentable.setting

import com.ixsalia.ui.dialog.ConfirmDialog

class TimeCalculationDialogCallback internal constructor(private val activity: BoxSeatTimeCalculationActivity) : ConfirmDialog.ConfirmDialogListener {
    override fun onDismiss() {
    }

    override fun onCancel() {
        activity.finish()
    }

    override fun onConfirm() {
        activity.save()
        activity.finish()
    }
}
