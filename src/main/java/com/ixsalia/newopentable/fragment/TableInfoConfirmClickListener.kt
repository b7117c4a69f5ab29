/*
 * Confirm handler for the table info form. It checks the person count and the start/end times,
 * then saves the values or starts a new order. Times come from the tags of the start and end time
 * views, not their visible text; a missing tag or binding is read as 0. When tableOrderResult is
 * true, the existing order is saved as a staff work record with the form values. Otherwise a new
 * TableOrderEntity is built and passed to loadOrderDetail.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import android.widget.EditText
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * 校验人数和时间后保存餐桌订单信息
 */
internal class TableInfoConfirmClickListener(
    private val fragment: TableInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The count is read straight from the view, so fragment.view must be non-null; empty input
        // stops here with a prompt.
        val count = fragment.view!!.findViewById<EditText>(R.id.etTablePerson).text.toString()
        if (StringUtils.isNull(count)) {
            ToastUtil.show(R.string.please_enter_the_person_number)
            return
        }
        // Rejects counts at or below zero, e.g. "0" is refused with its own prompt.
        if (StringUtils.parseInt(fragment.view!!.findViewById<EditText>(R.id.etTablePerson).text.toString()) <= 0) {
            ToastUtil.show(R.string.please_enter_the_person_more_than_the_zero)
            return
        }
        // The order check runs only when both times are set, so an unset start or end time passes.
        if (StringUtils.parseLong(
                fragment.binding()?.tvStartTime?.tag?.toString() ?: 0.toString()
            ) > 0 &&
            StringUtils.parseLong(
                fragment.binding()?.tvEndTime?.tag?.toString() ?: 0.toString()
            ) > 0
        ) {

            // End before start is rejected, e.g. start 1000 and end 900; equal times pass.
            if (StringUtils.parseLong(
                    fragment.binding()?.tvEndTime?.tag?.toString() ?: 0.toString()
                ) <
                StringUtils.parseLong(
                    fragment.binding()?.tvStartTime?.tag?.toString() ?: 0.toString()
                )
            ) {
                ToastUtil.show(R.string.pos_business_hours_warning)
                return
            }
        }
        // Nothing is saved or loaded when the view model is unavailable.
        fragment.viewModel()?.let { model ->
            if (model.tableOrderResult.value == true) {
                // Times are sent as strings of the parsed millis, so an unset time is sent as "0".
                model.tableOrderEntity.value?.let { entity ->
                    model.saveStaffWorkRecord(
                        entity.id,
                        entity.tableEntity.tableID,
                        fragment.view!!.findViewById<EditText>(R.id.etTablePerson).text.toString(),
                        fragment.view!!.findViewById<EditText>(R.id.etHourlyFee).text.toString(),
                        StringUtils.parseLong(
                            fragment.binding()?.tvStartTime?.tag?.toString() ?: 0.toString()
                        )
                            .toString(),
                        StringUtils.parseLong(
                            fragment.binding()?.tvEndTime?.tag?.toString() ?: 0.toString()
                        )
                            .toString(),
                        fragment.binding()?.tvOrderNote?.text.toString()
                    )
                }
            } else {
                // The order mode comes from preferences, and the table is a copy of tableEntity,
                // which must hold a value or the !! throws.
                model.loadOrderDetail(
                    TableOrderEntity(
                        StringUtils.parseDouble(fragment.view!!.findViewById<EditText>(R.id.etHourlyFee).text.toString()),
                        RootApplication.getIxsaliaPreferenceManager().getTableOrderMode().toString(),
                        fragment.view!!.findViewById<EditText>(R.id.etTablePerson).text.toString(),
                        StringUtils.parseLong(
                            fragment.binding()?.tvStartTime?.tag?.toString() ?: 0.toString()
                        ),
                        StringUtils.parseLong(
                            fragment.binding()?.tvEndTime?.tag?.toString() ?: 0.toString()
                        ),
                        fragment.binding()?.tvOrderNote?.text.toString(),
                        model.tableEntity.value!!.copy()
                    )
                )
            }
        }
    }

}
