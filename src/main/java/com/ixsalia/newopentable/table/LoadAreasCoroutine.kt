/*
 * Fetches areas through the repository, publishes them to areaListLiveData, makes the first area
 * current when there are any, and clears waitingLiveData on both paths.
 */
package com.ixsalia.newopentable.table

import androidx.lifecycle.MutableLiveData
import com.ixsalia.entity.AreaEntity

internal suspend fun TableListViewModel.loadAreas() {
    val areaResponseData = tableListRepository.fetchAreas()
    // A failed fetch clears waitingLiveData and returns early.
    if (!areaResponseData.lqkResponse.isSuccess) {
        waitingLiveData.value = false
        return
    }
    (areaListLiveData as MutableLiveData<ArrayList<AreaEntity>>).value = areaResponseData.data
    // With an empty list, curAreaId keeps its previous value.
    if (areaResponseData.data.isNotEmpty()) {
        curAreaId = areaResponseData.data[0].areaID
        isUsaBilling().setValue(false)
    }
    waitingLiveData.value = false
}
