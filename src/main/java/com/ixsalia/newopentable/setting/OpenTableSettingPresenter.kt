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

    /**
     * Whether box seat printing is switched on at the server. Only openPrint equal to 1 counts as
     * on; a failed read counts as off.
     */
    suspend fun isOpenTimerPrinter(): Boolean {
        val response = fetchCalculation()
        return response.lqkResponse.success && response.data.openPrint == 1
    }

    /**
     * The box seat charge rule from the server, or null when it could not be read.
     */
    suspend fun getTimerRule(): BoxSeatTimeCalculationEntity? {
        val response = fetchCalculation()
        return if (response.lqkResponse.success) response.data else null
    }

}
