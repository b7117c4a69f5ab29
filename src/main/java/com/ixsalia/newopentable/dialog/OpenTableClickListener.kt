/*
 * On click, asks the dialog's callback to show the open-table dialog, then dismisses the dialog.
 */
package com.ixsalia.newopentable.dialog

import android.view.View

internal class OpenTableClickListener(private val dialog: TableListDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.operateTableCallBack.showClickOpenTableDialog()
        dialog.dismiss()
    }
}
