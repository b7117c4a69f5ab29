/*
 * Date-time selection listener that reacts to nothing: onDateTimeSelecting always returns false
 * and onDateTimeSet only prints an empty line.
 */
package com.ixsalia.smartorder.common.ui

import android.widget.TextView
import com.ixsalia.ui.dialog.DateTimeDialog

internal class NoOpDateTimeListener : DateTimeDialog.DateTimeSelectListener {
    override fun onDateTimeSelecting(dateTime: TextView, sDateTime: String, time: Long): Boolean {
        return false
    }

    override fun onDateTimeSet(dateTime: TextView, sDateTime: String, time: Long) {
        println()
    }
}
