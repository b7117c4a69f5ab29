/*
 * On click, starts the time-calculation activity, using the fragment's host activity as the Intent
 * context.
 */
package com.ixsalia.newopentable.setting

import android.content.Intent
import android.view.View

internal class OpenTimeCalculationClickListener(private val fragment: BoxSeatManagerFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.apply {
            startActivity(Intent(activity, BoxSeatTimeCalculationActivity::class.java))
        }
    }
}
