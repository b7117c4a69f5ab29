/*
 * Builds the activity's waiting dialog as non-cancelable, so the back key cannot dismiss it.
 */
package com.ixsalia.newopentable.table

import com.ixsalia.ui.dialog.WaitingDialog

internal class WaitingDialogFactory(
    private val tableListActivity: TableListActivity
) : Function0<WaitingDialog> {
    override fun invoke(): WaitingDialog = WaitingDialog(tableListActivity.activity).apply {
        setCancelable(false)
    }
}
