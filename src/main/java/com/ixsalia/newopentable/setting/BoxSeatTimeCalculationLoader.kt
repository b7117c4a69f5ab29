/*
 * Fetches the time-calculation settings, closes the waiting dialog, and on success fills the
 * hourly-rate field, selects one rule row, sets the hourly-charging switch and shows or hides the
 * rule and decimals rows to match. It then mirrors charging, rate and rule into local preferences;
 * on failure the screen is left as it was.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.ixsalia.basic.RootApplication
import com.ixsalia.opentable.R

internal class BoxSeatTimeCalculationLoader(private val activity: BoxSeatTimeCalculationActivity) {
    suspend fun load() {
        val response = activity.openTableSettingPresenter.fetchCalculation()
        activity.waitingDialog.dismiss()
        if (response.lqkResponse.isSuccess) {
            activity.boxSeatTimeCalculation = response.data

            activity.findViewById<EditText>(R.id.et_default_hourly_rate)
                    .setText(activity.boxSeatTimeCalculation?.everyHourFee.toString())
            // A timerRule of 0 selects the first rule row; any other value, including a null
            // entity, selects the second.
            if (activity.boxSeatTimeCalculation?.timerRule == 0) {
                activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).isSelected = true
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_second).isSelected = true
            }
            // Charging counts as on only when openTimer is exactly 1, so 0, other values or a null
            // entity hide both rows.
            val openTimer = activity.boxSeatTimeCalculation?.openTimer == 1
            activity.findViewById<View>(R.id.switch_hourly_charging_icon)?.isSelected = openTimer
            if (!openTimer) {
                activity.findViewById<LinearLayout>(R.id.ll_table_time_rule).visibility = View.GONE
                activity.findViewById<LinearLayout>(R.id.ll_decimals).visibility = View.GONE
            } else {
                activity.findViewById<LinearLayout>(R.id.ll_table_time_rule).visibility = View.VISIBLE
                activity.findViewById<LinearLayout>(R.id.ll_decimals).visibility = View.VISIBLE
            }
            RootApplication.getIxsaliaPreferenceManager().setHourlyChargingEnabled(openTimer)
            RootApplication.getIxsaliaPreferenceManager().setDefaultHourlyRate(activity.boxSeatTimeCalculation?.everyHourFee?.toFloat() ?: 0f)
            RootApplication.getIxsaliaPreferenceManager().setTimeCalculationRule(activity.boxSeatTimeCalculation?.timerRule ?: 0)
        }
    }
}
