/*
 * Fetches the area list, publishes it to the view model, and starts loading one area's details.
 * Loading stays on while that load runs, and this job clears it only on failure or an empty list.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class LoadAreasJob(private val viewModel: TableListDialogViewModel) :SuspendJob {
    override suspend fun execute() {
        val data = viewModel.presenter.fetchAreaList()
        if(!data.lqkResponse.success) {
            ToastUtil.showToast(if(StringUtils.isNull(data.lqkResponse.message))
                viewModel.applicationContext.getString(R.string.getAreaFail) else data.lqkResponse.message)
            viewModel.loadingMutable.value = false
            return
        }
        viewModel.areaList.value = data.data as ArrayList<AreaEntity>
        if ((data.data as ArrayList<AreaEntity>).isNotEmpty()){
            // A previously selected area is kept; otherwise the first area in the list is loaded.
            if(viewModel.areaEntity.value != null) {
                viewModel.loadAreaDetail(viewModel.areaEntity.value!!)
            } else {
                viewModel.loadAreaDetail((data.data as ArrayList<AreaEntity>)[0])
            }
            // Marks the first load as done, but only when the list has areas.
            viewModel.initialized.value = false
        } else {
            viewModel.loadingMutable.value = false
        }
    }
}
