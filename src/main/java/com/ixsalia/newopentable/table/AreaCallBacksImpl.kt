/*
 * Applies the results of the area dialog to a TableListActivity's area list, doing nothing once
 * the activity is finishing. Each callback closes the dialog, then edits the area adapter in
 * place. Adding the first area also clears the view model's empty-zone flag and selects that area.
 */
package com.ixsalia.newopentable.table

import app.order.callbacks.AreaActionListener
import com.ixsalia.entity.AreaEntity

class AreaCallBacksImpl internal constructor(private val activity: TableListActivity) : AreaActionListener {
    override fun onItemAdded(areaEntity: AreaEntity) {
        if (!activity.isFinishing) {
            activity.areaDialog.dismiss()
            // Emptiness is read before adding, so only the very first area, which lands at index
            // 0, is selected automatically.
            val isGetEmpty = activity.mAreaAdapter.data.isEmpty()
            activity.mAreaAdapter.addData(areaEntity)
            if (isGetEmpty) {
                activity.mainViewModel.zoneEmpty.value = false
                activity.mAreaAdapter.selectArea(0, areaEntity)
            }
        }
    }

    override fun onItemRemoved(position: Int, areaEntity: AreaEntity) {
        if (!activity.isFinishing) {
            activity.areaDialog.dismiss()
            activity.mAreaAdapter.remove(position)

        }
    }

    override fun onItemUpdated(position: Int, areaEntity: AreaEntity) {
        if (!activity.isFinishing) {
            activity.areaDialog.dismiss()
            if (position < activity.mAreaAdapter.data.size && position >= 0) {
                activity.mAreaAdapter.data[position]?.apply {
                    areaName = areaEntity.areaName
                    activity.mAreaAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
