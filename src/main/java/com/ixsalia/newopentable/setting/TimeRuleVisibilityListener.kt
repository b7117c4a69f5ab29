/*
 * Shows the time-rule and decimals rows when isClicked is true and hides them with GONE otherwise,
 * so they take no layout space. This matches the visibility the loader sets from openTimer when
 * the screen opens.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.LinearLayout

import com.ixsalia.opentable.R
import com.ixsalia.util.ClickDelegate

internal class TimeRuleVisibilityListener(private val activity: BoxSeatTimeCalculationActivity) : ClickDelegate.OnClickCallback {
    override fun onClicked(view: View?, isClicked: Boolean) {
        if (isClicked) {
            activity.findViewById<LinearLayout>(R.id.ll_table_time_rule).visibility = View.VISIBLE
            activity.findViewById<LinearLayout>(R.id.ll_decimals).visibility = View.VISIBLE
        } else {
            activity.findViewById<LinearLayout>(R.id.ll_table_time_rule).visibility = View.GONE
            activity.findViewById<LinearLayout>(R.id.ll_decimals).visibility = View.GONE
        }
    }
}
