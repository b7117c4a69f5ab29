/*
 * Selects the first time-rule row and clears the second, so only the first stays selected;
 * clicking the first row when it is already selected returns early and changes nothing.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.LinearLayout

import com.ixsalia.opentable.R

internal class TimeRuleFirstClickListener(private val activity: BoxSeatTimeCalculationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first)?.isSelected == true) {
            return
        }
        activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).isSelected = false
        activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).isSelected = true
    }
}
