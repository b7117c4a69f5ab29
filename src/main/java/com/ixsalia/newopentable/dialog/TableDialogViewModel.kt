/*
 * Holds the state of a table dialog that creates, edits or deletes a table. The dialog reads and
 * writes the LiveData fields, and each action method sets loading on and then hands the current
 * tableEntity and this ViewModel to a coroutine object, launched in viewModelScope. handleResponse
 * turns a NetworkResponse into either a string resource id or a server message. It also turns
 * loading off.
 */
package com.ixsalia.newopentable.dialog

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.NetworkResponse
import com.ixsalia.util.ToastUtil
import app.order.callbacks.ItemActionListener
import com.ixsalia.util.StringUtils
import kotlinx.coroutines.launch

@Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN", "unused")
class TableDialogViewModel(internal val tablePresenter: TableOrderService) : ViewModel() {

    /**
     * Without JvmName, Java would see this getter as isCreate(); with it, Java calls
     * getIsCreate().
     */
    @get:JvmName("getIsCreate")
    val isCreate = MutableLiveData(true)

    /**
     * Starts a new table with id -1, the hourly fee read from preferences and formatted by
     * ToastUtil.formatDouble, and the fee unit also read from preferences.
     */
    val tableEntity = MutableLiveData(
        TableEntity2(
            -1,
            0,
            "",
            "",
            ToastUtil.formatDouble(RootApplication.getIxsaliaPreferenceManager().everyHourFee.toDouble()),
            RootApplication.getIxsaliaPreferenceManager().hourFeeUnit,
            "",
            "",
            0,
            0,
            "",
            "",
            false,
            0
        )
    )

    /**
     * Area with id -1 and an empty name, used until a real area is chosen.
     */
    val areaEntity = MutableLiveData(AreaEntity(-1, ""))

    val areaList = MutableLiveData<ArrayList<AreaEntity>>(arrayListOf())

    val position = MutableLiveData(-1)

    val resultEvent = MutableLiveData<ItemActionListener>()

    // 是否开启按时间收费
    val hourFeeEnabled = MutableLiveData(
        RootApplication.getIxsaliaPreferenceManager().isHourFeeEnabled());

    /* === 状态处理 === */
    private val _isLoading = MutableLiveData(false) // 控制loading显示
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    // 统一错误处理
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _errorMessage

    // 0 means no message resource
    private val _errorResId = MutableLiveData(0)
    val errorResId: LiveData<Int>
        get() = _errorResId

    /**
     * Resets both error channels: the resource id to 0 and the message to an empty string, not
     * null.
     */
    fun clearError() {
        _errorResId.value = 0
        _errorMessage.value = ""
    }

    /**
     * The launched job lives in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun editTable() {
        _isLoading.value = true
        tableEntity.value?.let {
            viewModelScope.launch {
                EditTableCoroutine(it, this@TableDialogViewModel)()
            }
        }
    }

    fun deleteTable() {
        _isLoading.value = true
        tableEntity.value?.let {
            viewModelScope.launch {
                DeleteTableCoroutine(it, this@TableDialogViewModel)()
            }
        }
    }

    /**
     * Keeps the order of areaList, so index i matches area i; two areas give two names, and a null
     * list gives an empty array.
     */
    fun getAreaNames(): Array<String?> {
        return areaList.value?.map { it.areaName }?.toTypedArray() ?: arrayOf<String?>()
    }

    fun createTableAndAdd() {
        _isLoading.value = true
        tableEntity.value?.let {
            viewModelScope.launch {
                CreateTableAndAddCoroutine(it, this@TableDialogViewModel)()
            }
        }
    }

    fun createTable() {
        _isLoading.value = true
        tableEntity.value?.let {
            viewModelScope.launch {
                CreateTableCoroutine(it, this@TableDialogViewModel)()
            }
        }
    }

    /**
     * Success sends messageResId through errorResId too. On failure, a message that
     * StringUtils.isNull rejects falls back to fallbackResId, and otherwise the server text goes
     * to errorMessage.
     */
    fun handleResponse(lqkResponse: NetworkResponse, @StringRes messageResId: Int, @StringRes fallbackResId: Int) {
        if (lqkResponse.isSuccess) {
            _errorResId.value = messageResId
        } else {
            if (StringUtils.isNull(lqkResponse.message)) {
                _errorResId.value = fallbackResId
            } else {
                _errorMessage.value = lqkResponse.message
            }
        }
        _isLoading.value = false
    }
}
