/*
 * Builds a non-cancelable waiting dialog, using the activity's activity property as its context.
 */
package com.ixsalia.newopentable.setting

import com.ixsalia.ui.dialog.WaitingDialog

internal class WaitingDialogFactory(private val activity: BoxSeatPrintSettingActivity) : () -> WaitingDialog {
    override fun invoke(): WaitingDialog = WaitingDialog(activity.activity).apply {
        setCancelable(false)
    }
}
