/*
 * Click listener that resets the given TextView to the fragment's person_info_null string,
 * whichever view was clicked.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.TextView
import com.ixsalia.opentable.R

class ClearDateClickListener(
    val textView: TextView,
    val tableInfoFragment: TableInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        textView.text = tableInfoFragment.getString(
            R.string.person_info_null
        )
    }
}
