/*
 * Fetches the box-seat calculation settings and closes the waiting dialog whether or not the fetch
 * succeeds. On success it stores the entity, sets both print flags from openPrint == 1, mirrors
 * the flag into the checkbox view and local preference, and hooks the row up to the toggle
 * listener.
 */
package com.ixsalia.newopentable.setting

import android.view.View
import android.widget.LinearLayout

import com.ixsalia.basic.RootApplication
import com.ixsalia.opentable.R

internal class BoxSeatPrintSettingLoader(val activity: BoxSeatPrintSettingActivity) {
    suspend fun load() {
        val response = activity.openTableSettingPresenter.fetchCalculation()
        activity.waitingDialog.dismiss()
        if (response.lqkResponse.isSuccess) {
            activity.apply {
                boxSeatTimeCalculationEntity = response.data
                boxSeatPrintSwitch = boxSeatTimeCalculationEntity!!.openPrint == 1
                // Saved and pending flags start equal, so the save listener sees no change until a
                // toggle flips the pending one.
                newBoxSeatPrintSwitch = boxSeatPrintSwitch
            }
            activity.findViewById<View>(R.id.box_seat_print_check).isSelected = activity.boxSeatPrintSwitch
            RootApplication.getIxsaliaPreferenceManager().setBoxSeatPrintEnabled(activity.boxSeatPrintSwitch)
            activity.findViewById<LinearLayout>(R.id.ll_box_seat_print).setOnClickListener(
                    BoxSeatPrintToggleListener(this, activity.activity, activity.findViewById<View>(R.id.box_seat_print_check)))
        }
    }
}
