/*
 * Passes the previous and new mode to navigateByStatus, then records the new value as currentMode.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

internal class TableIndexObserver(private val dialog: TableListDialog) : Observer<Int> {
    override fun onChanged(integer: Int) {
        val mode = dialog.currentMode
        dialog.navigateByStatus(mode, integer)
        dialog.currentMode = integer
    }
}
