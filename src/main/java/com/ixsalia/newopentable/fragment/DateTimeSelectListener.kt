/*
 * Date-time dialog callback that takes no action on the selected date or time.
 */
package com.ixsalia.newopentable.fragment

import android.widget.TextView
import com.ixsalia.ui.dialog.DateTimeDialog

/**
 * 日期时间选择回调，不做额外处理
 */
class DateTimeSelectListener : DateTimeDialog.DateTimeSelectListener {
    override fun onDateTimeSet(dateTime: TextView, sDateTime: String, timeMillis: Long) {
        // Only prints an empty line; the text view, string and millis are all ignored.
        println()
    }

    override fun onDateTimeSelecting(
        dateTime: TextView,
        sDateTime: String,
        timeMillis: Long
    ): Boolean {
        // Returns false for every candidate value.
        return false
    }

}
