/*
 * Click listener that asks the fragment to show its date-time picker for the given TextView.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.TextView

class PickTimeClickListener(
    val textView: TextView,
    val tableInfoFragment: TableInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tableInfoFragment.showDateTimePicker(textView)
    }
}
