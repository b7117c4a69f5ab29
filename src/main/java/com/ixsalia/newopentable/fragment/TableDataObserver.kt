/*
 * Renders each new table order into TableOrderInfoFragment: table numbers, the table picker, the
 * product list, the header fields and the table title. Null values are ignored. The product list
 * joins the base products with the products of every modify entry, and whether it is empty,
 * together with the order status, decides the table state. Header fields are set only while the
 * fragment's header binding exists.
 */
package com.ixsalia.newopentable.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.R
import java.util.Date

internal class TableDataObserver(private val fragment: TableOrderInfoFragment) :
    Observer<TableOrderEntity> {
    override fun onChanged(it: TableOrderEntity?) {
        it ?: return
        fragment.updateTableNumbers(it)
        // With no table numbers, the picker is hidden and emptied. With several, it is shown so
        // one can be picked.
        if (it.tableNumberList.isNullOrEmpty()) {
            fragment.binding?.rvTableNumber?.visibility = View.GONE
            fragment.tableNumberAdapter?.setNewData(arrayListOf())
        } else if (it.tableNumberList.size == 1) {
            // A single table number needs no picker and becomes the selected table
            fragment.binding?.rvTableNumber?.visibility = View.GONE
            fragment.viewModel?.tableInfo?.value = it.tableNumberList[0]
            fragment.tableNumberAdapter?.setNewData(it.tableNumberList)
        } else {
            fragment.binding?.rvTableNumber?.visibility = View.VISIBLE
            fragment.tableNumberAdapter?.setNewData(it.tableNumberList)
        }
        // Copying first keeps the entity's base list unchanged. For example, 2 base products plus
        // entries of 1 and 3 products give 6 rows.
        val list = ArrayList(it.baseProducts)
        it.modifyEntries.forEach { list += it.products }
        fragment.orderAdapter?.setNewData(list)
        fragment.applyTableStateFor(list.isEmpty(), it.orderStatus)
        fragment.headerBinding?.let { binding ->
            binding.personValue.text = it.person
            binding.serialNumberValue.text = it.header.orderNo
            binding.tvOrderNote.text = it.tableEntity.orderNote

            binding.orderTimeValue.text = fragment.sdf?.format(Date(it.orderTime))
            // A billing time of 0 or less counts as unset and shows the person_info_null text
            // instead of a date.
            binding.tvBillingStartTime.text =
                if (it.billingStartTime > 0) fragment.sdf?.format(Date(it.billingStartTime)) else fragment.getString(
                    R.string.person_info_null
                )
            binding.tvBillingEndTime.text =
                if (it.billingEndTime > 0) fragment.sdf?.format(Date(it.billingEndTime)) else fragment.getString(
                    R.string.person_info_null
                )
            binding.tvElapsedTime.text = it.elapsedTime
            binding.tvHourlyRate.text = it.hourFee.toString()
            // Status 4 shows the settlement icon and 10001 shows the pay icon; any other status
            // hides both.
            binding.settlementIcon.visibility =
                if (it.orderStatus == 4) View.VISIBLE else View.GONE
            binding.payIcon.visibility =
                if (it.orderStatus == 10001) View.VISIBLE else View.GONE

            fragment.setHeaderBillingVisible(binding, it.isOpenTimer)
        }
        // The title is the area and table name, then the person count with its unit over the
        // maximum count, inside full-width parentheses.
        fragment.binding?.tvTableName?.text =
            it.tableEntity.areaName + "" + it.tableEntity.tableName + "（" + it.tableEntity.person + RootApplication.getAppResources()
                .getString(com.ixsalia.infrastructure.R.string.open_table_people_count_unit) + "/" + it.tableEntity.maxPerson + "）"
    }
}
