/*
 * Settings page for box seats that inflates the box seat manager layout and wires its rows. The
 * function switch starts from the PosSettings value, and BoxSeatFunctionToggleListener saves each
 * toggle. The seat number and ticket printing rows open their activities through
 * IndustrySettingIntent, and the hourly charge row uses OpenTimeCalculationClickListener.
 */
package com.ixsalia.newopentable.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.pay.settings.PosSettings
import com.ixsalia.newopentable.table.TableListActivity
import com.ixsalia.opentable.R
import com.ixsalia.tableorder.setting.IndustrySettingIntent

class BoxSeatManagerFragment : com.ixsalia.ui.FragmentRoot() {

    private fun bindViews(root: View) {
        val boxSeatFunctionCheck = root.findViewById<View>(R.id.box_seat_function_check)
        val llBoxSeatFunction = root.findViewById<View>(R.id.ll_box_seat_function)

        val posSettings = PosSettings.getInstance()
        // The switch shows the stored value before its listener is attached, so the first toggle
        // starts from the saved state.
        boxSeatFunctionCheck.isSelected = posSettings.isBoxSeatEnabled()

        llBoxSeatFunction.setOnClickListener(BoxSeatFunctionToggleListener(this, boxSeatFunctionCheck, activity, boxSeatFunctionCheck))

        root.findViewById<View>(R.id.ll_box_seat_number).setOnClickListener(
                IndustrySettingIntent(activity, TableListActivity::class.java))
        root.findViewById<View>(R.id.ll_hourly_charge).setOnClickListener(
                OpenTimeCalculationClickListener(this))
        root.findViewById<View>(R.id.ll_small_ticket_printing).setOnClickListener(
                IndustrySettingIntent(activity, BoxSeatPrintSettingActivity::class.java))

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is inflated without a parent, so root layout attributes that depend on a
        // container are not applied.
        val view = inflater.inflate(R.layout.box_seat_manager, null)
        bindViews(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
