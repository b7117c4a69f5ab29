/*
 * Saves only when the activity reports a change, then closes the screen in either case.
 */
package com.ixsalia.newopentable.setting

import android.view.View

internal class SaveAndExitClickListener(private val activity: BoxSeatTimeCalculationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.isChanged()) {
            activity.save()
        }
        activity.finish()
    }
}
