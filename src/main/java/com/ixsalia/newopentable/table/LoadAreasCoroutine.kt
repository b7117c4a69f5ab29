package com.ixsalia.newopentable.table

import androidx.lifecycle.MutableLiveData
import com.ixsalia.entity.AreaEntity

internal suspend fun TableListViewModel.loadAreas() {
    val areaResponseData = tableListRepository.fetchAreas()
    // A failed fetch returns early, leaving waitingLiveData unchanged.
    if (!areaResponseData.lqkResponse.isSuccess) {
        return
    }
    (areaListLiveData as MutableLiveData<ArrayList<AreaEntity>>).value = areaResponseData.data
    // An empty list keeps the previous curAreaId.
    if (areaResponseData.data.isNotEmpty()) {
        curAreaId = areaResponseData.data[0].areaID
        isUsaBilling().setValue(false)
    }
    waitingLiveData.value = false
}
