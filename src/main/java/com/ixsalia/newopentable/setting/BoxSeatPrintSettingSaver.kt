package com.ixsalia.newopentable.setting

import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class BoxSeatPrintSettingSaver(private val activity: BoxSeatPrintSettingActivity,
                                        private val timeCalculation: BoxSeatTimeCalculationEntity) {
    /**
     * The local preference and the screen's saved flag are updated only after the server accepts
     * the new flag.
     */
    suspend fun save() {
        // Only the print flag is changed; the other settings are kept as loaded.
        val response = activity.openTableSettingPresenter.saveCalculation(
                timeCalculation.copy(
                        openPrint = if (activity.newBoxSeatPrintSwitch) 1 else 0
                )
        )
        // Dismissed on both success and failure.
        activity.waitingDialog.dismiss()
        if (response.lqkResponse.isSuccess) {
            RootApplication.getIxsaliaPreferenceManager().setBoxSeatPrintEnabled(activity.newBoxSeatPrintSwitch)
            activity.boxSeatPrintSwitch = activity.newBoxSeatPrintSwitch
            ToastUtil.showToast(R.string.sync_save_success)
        } else {
            // Falls back to the generic failure text when the server sends no message.
            if (StringUtils.isNull(response.lqkResponse.message)) {
                ToastUtil.showToast(R.string.sync_save_fail)
            } else {
                ToastUtil.showMessage(response.lqkResponse.message)
            }
        }
    }
}
