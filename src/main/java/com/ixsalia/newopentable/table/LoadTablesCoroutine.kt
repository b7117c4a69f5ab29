/*
 * Fetches the tables of one area and publishes them only on success, so a failed fetch leaves the
 * last published list in place; waitingLiveData is cleared either way.
 */
package com.ixsalia.newopentable.table

import androidx.lifecycle.MutableLiveData
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse

internal suspend fun TableListViewModel.loadTables(areaId: Long) {
    val tableResponseData: LqkDataResponse<ArrayList<TableEntity2>> =
        tableListRepository.fetchTables(areaId)
    if (tableResponseData.lqkResponse.isSuccess) {
        (tableListLiveData as MutableLiveData<ArrayList<TableEntity2>>).value = tableResponseData.data
    }
    waitingLiveData.value = false
}
