package com.ixsalia.newopentable.table

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import kotlinx.coroutines.launch

class TableListViewModel : ViewModel() {

    private val tableListRepository by lazy { TableListRepository() }

    val tableList: MutableLiveData<ArrayList<TableEntity2>> = MutableLiveData()
    val areaList: MutableLiveData<ArrayList<AreaEntity>> = MutableLiveData()
    /**
     * Starts true; set false once an area is added to an empty list.
     */
    @get:JvmName("getOnEmptyState")
    val zoneEmpty: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val loading: LiveData<Boolean>
        get() = _loading

    fun loadTablesByArea(areaId: Long) {
        // Set before launching so the waiting dialog shows at once; the coroutine runs on the main
        // dispatcher, so setting value there is allowed.
        _loading.value = true
        viewModelScope.launch {
            tableList.value = tableListRepository.fetchTables(areaId).data
            _loading.value = false
        }
    }

    fun loadAreas() {
        _loading.value = true
        viewModelScope.launch {
            // Loading areas does not load tables; those follow only when an area row is clicked.
            areaList.value = tableListRepository.fetchAreas().data
            if (areaList.value!!.isNotEmpty()) zoneEmpty.value = false
            _loading.value = false
        }
    }

    fun init() {
        loadAreas()
    }
}
