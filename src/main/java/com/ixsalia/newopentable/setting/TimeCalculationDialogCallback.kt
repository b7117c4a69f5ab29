package com.ixsalia.newopentable.setting

import com.ixsalia.ui.dialog.ConfirmDialog

class TimeCalculationDialogCallback internal constructor(private val activity: BoxSeatTimeCalculationActivity) : ConfirmDialog.ConfirmDialogListener {
    /**
     * Dismissing without choosing leaves the activity open.
     */
    override fun onDismiss() {
    }

    override fun onNegative() {
        activity.finish()
    }

    /**
     * Saves before finishing. The negative button finishes without saving.
     */
    override fun onPositive() {
        activity.save()
        activity.finish()
    }
}
