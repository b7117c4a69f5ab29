/*
 * On click, compares the pending print flag with the saved one and, if they differ, shows the
 * waiting dialog and launches the saver on the activity; an unchanged flag shows the save-failure
 * toast.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import com.ixsalia.opentable.R
import com.ixsalia.util.ToastUtil
import kotlinx.coroutines.launch

internal class BoxSeatPrintSettingSaveClickListener(private val activity: BoxSeatPrintSettingActivity) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        if (activity.newBoxSeatPrintSwitch != activity.boxSeatPrintSwitch) {
            // With no loaded entity, nothing happens and no toast appears.
            activity.boxSeatTimeCalculationEntity?.run {
                activity.waitingDialog.show()
                activity.launch {
                    BoxSeatPrintSettingSaver(activity, this@run).save()
                }
            }
        } else {
            ToastUtil.showToast(R.string.sync_save_fail)
        }
    }
}
