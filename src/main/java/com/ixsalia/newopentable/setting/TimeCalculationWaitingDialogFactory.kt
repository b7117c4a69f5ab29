/*
 * Creates a new WaitingDialog on each call, bound to the activity's activity property and made
 * non-cancelable so it cannot be dismissed by the user.
 */
package com.ixsalia.newopentable.setting

import com.ixsalia.ui.dialog.WaitingDialog

class TimeCalculationWaitingDialogFactory(private val activity: BoxSeatTimeCalculationActivity) :
    () -> WaitingDialog {

    override fun invoke(): WaitingDialog {
        return WaitingDialog(activity.activity).apply {
            setCancelable(false)
        }
    }
}
