/*
 * Holds the LiveData for the area list, the table list, the loading flag and the empty-zone flag.
 * Each load sets loading to true at once, then runs the matching load function in a coroutine in
 * viewModelScope.
 */
package com.ixsalia.newopentable.table

import com.ixsalia.newopentable.table.loadAreas as loadAreasFromRepository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import kotlinx.coroutines.launch

class TableListViewModel : ViewModel() {

    internal val tableListRepository by lazy { TableListRepository() }

    val tableList: MutableLiveData<ArrayList<TableEntity2>> = MutableLiveData()
    val areaList: MutableLiveData<ArrayList<AreaEntity>> = MutableLiveData()
    /**
     * Starts true; AreaCallBacksImpl sets it false when the first area is added, and Java callers
     * see its getter as getOnEmptyState.
     */
    @get:JvmName("getOnEmptyState")
    val zoneEmpty: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    /** The names the view model's coroutines (loadAreas, loadTables) use. */
    internal val areaListLiveData: LiveData<ArrayList<AreaEntity>> get() = areaList
    internal val tableListLiveData: LiveData<ArrayList<TableEntity2>> get() = tableList
    internal val waitingLiveData: MutableLiveData<Boolean> get() = _loading
    internal fun isUsaBilling() = zoneEmpty

    /** The area whose tables are shown first: the first area loaded. */
    internal var curAreaId = 0L

    fun loadTablesByArea(areaId: Long) {
        // Set synchronously on the calling main thread before launching, so the waiting state is
        // posted before the load begins.
        _loading.value = true
        viewModelScope.launch { loadTables(areaId) }
    }

    fun loadAreas() {
        _loading.value = true
        viewModelScope.launch { loadAreasFromRepository() }
    }

    fun init() {
        loadAreas()
    }
}
