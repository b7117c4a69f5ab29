/*
 * Mirrors the first-rule listener: selects the second time-rule row and clears the first, and a
 * click on an already selected second row returns early and leaves both rows as they are.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.LinearLayout

import com.ixsalia.opentable.R

internal class TimeRuleSecondClickListener(private val activity: BoxSeatTimeCalculationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).isSelected == true) {
            return
        }
        activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first)?.isSelected = false
        activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).isSelected = true
    }
}
