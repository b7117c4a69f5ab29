/*
 * Saves the box seat time charge settings edited on BoxSeatTimeCalculationActivity. It copies the
 * activity's loaded entity with values read from the charge switch, hourly rate field and rule
 * selector, and uploads it through the presenter. It then closes the waiting dialog, and on
 * success writes the same values to local preferences before showing a toast.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.ixsalia.basic.RootApplication
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * 保存计时计费设置
 */
class SaveTimeCalculationLambda(private val activity: BoxSeatTimeCalculationActivity) {

    suspend operator fun invoke() {
        // With no loaded entity nothing is sent and the waiting dialog is left open.
        val boxSeatTimeCalculationEntity = activity.boxSeatTimeCalculation ?: return
        val openTableSettingPresenter = activity.openTableSettingPresenter

        // The rule is inverted: a selected first rule saves timerRule 0, otherwise 1. Fields not
        // set here, such as id and openPrint, keep their loaded values.
        val newBoxSeatTimeCalculationEntity = boxSeatTimeCalculationEntity.copy(
            openTimer = if (activity.findViewById<View>(R.id.switch_hourly_charging_icon).isSelected) 1 else 0,
            everyHourFee = StringUtils.parseDouble(activity.findViewById<EditText>(R.id.et_default_hourly_rate).text.toString()),
            timerRule = if (!activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).isSelected) 1 else 0
        )

        val response =
            openTableSettingPresenter.saveCalculation(newBoxSeatTimeCalculationEntity)
        // The dialog is closed before the result is checked, so it closes on both success and
        // failure.
        activity.waitingDialog.dismiss()
        if (response.lqkResponse.success) {
            // The views are read again instead of reusing the new entity, and the rate is stored
            // as a Float.
            RootApplication.getIxsaliaPreferenceManager().isHourlyChargingOpen =
                activity.findViewById<View>(R.id.switch_hourly_charging_icon).isSelected
            RootApplication.getIxsaliaPreferenceManager().defaultHourlyRate =
                StringUtils.parseDouble(activity.findViewById<EditText>(R.id.et_default_hourly_rate).text.toString())
                    .toFloat()
            RootApplication.getIxsaliaPreferenceManager().timerRule =
                if (!activity.findViewById<LinearLayout>(R.id.ll_table_time_calculation_rule_first).isSelected) 1 else 0
            ToastUtil.showToast(R.string.sync_save_success)
        } else {
            // An empty server message falls back to the generic save failure text.
            if (StringUtils.isNull(response.lqkResponse.message)) {
                ToastUtil.showToast(R.string.sync_save_fail)
            } else {
                ToastUtil.showToast(response.lqkResponse.message)
            }
        }
    }
}
