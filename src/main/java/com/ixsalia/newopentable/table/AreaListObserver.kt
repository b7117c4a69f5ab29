/*
 * Passes each emitted area list to the activity's area adapter, and first selects the first area
 * only when no area is selected yet and the list is non-empty.
 */
package com.ixsalia.newopentable.table

import androidx.lifecycle.Observer
import com.ixsalia.entity.AreaEntity

internal class AreaListObserver(
    private val activity: TableListActivity
) : Observer<ArrayList<AreaEntity>> {
    override fun onChanged(t: ArrayList<AreaEntity>) {
        if (activity.mAreaAdapter.areaEntity == null && t.size > 0) {
            activity.mAreaAdapter.selectArea(0, t[0])
        }
        activity.mAreaAdapter.setNewData(t)
    }
}
