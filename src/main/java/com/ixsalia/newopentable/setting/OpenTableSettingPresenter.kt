package com.ixsalia.newopentable.setting

import com.ixsalia.entity.BoxSeatTimeCalculationEntity
import com.ixsalia.network.LqkDataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenTableSettingPresenter(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
) :
    OpenTableSettingPresenterContract {

    private val repository: OpenTableSettingRepository = OpenTableSettingRepository()

    /**
     * The repository calls are synchronous. Each one runs on defaultDispatcher so that the calling
     * coroutine's thread is not blocked while it waits.
     */
    suspend fun fetchCalculation(): LqkDataResponse<BoxSeatTimeCalculationEntity> {
        return withContext(defaultDispatcher) {
            repository.fetchCalculation()
        }
    }

    suspend fun saveCalculation(calculationEntity: BoxSeatTimeCalculationEntity): LqkDataResponse<BoxSeatTimeCalculationEntity> {
        return withContext(defaultDispatcher) {
            repository.uploadCalculation(calculationEntity)
        }
    }

}
