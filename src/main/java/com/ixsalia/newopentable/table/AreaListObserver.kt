package com.ixsalia.newopentable.table

import androidx.lifecycle.Observer
import com.ixsalia.entity.AreaEntity

/**
 * Preselects the first area only when none is chosen yet, so a refreshed list keeps the user's
 * current area.
 */
internal class AreaListObserver(
    private val activity: TableListActivity
) : Observer<ArrayList<AreaEntity>> {
    override fun onChanged(t: ArrayList<AreaEntity>) {
        if (activity.mAreaAdapter.currentArea() == null && t.size > 0) {
            activity.mAreaAdapter.selectPosition(0)
            activity.mAreaAdapter.selectArea(t[0])
        }
        activity.mAreaAdapter.refreshAreas(t)
    }
}
