/*
 * Holds the state shared between AreaDialog and the area jobs: the mode flag, the edited entity,
 * the list position, the callback, and the loading and error LiveData. Each of delete, save and
 * saveChanges sets loading to true and launches a job with the current entity and this view model.
 * handleResponse turns a NetworkResponse into a message and is the member here that sets loading
 * back to false.
 */
package com.ixsalia.newopentable.dialog

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.entity.AreaEntity
import com.ixsalia.network.NetworkResponse
import com.ixsalia.util.StringUtils
import kotlinx.coroutines.launch
import app.order.callbacks.AreaActionListener

class AreaDialogViewModel internal constructor(internal val areaRepository: AreaDataSource) : ViewModel() {
    /**
     * JvmName makes the getter appear as getIsCreate, instead of Kotlin's default isCreate, to
     * Java and data-binding callers.
     */
    @get:JvmName("getIsCreate")
    val isCreate = MutableLiveData(true)
    val areaEntity = MutableLiveData(AreaEntity(-1, "")).apply { value = value }

    //更新区域的位置
    val position = MutableLiveData(-1)
    val areaCallback = MutableLiveData<AreaActionListener?>()

    private val mutableLoading = MutableLiveData(false)
    private val mutableErrorMessage = MutableLiveData<String>()
    /**
     * Zero stands for no message resource.
     */
    private val mutableErrorResId = MutableLiveData(0)
    val errorMessage: LiveData<String>
        get() = mutableErrorMessage
    val errorResId: LiveData<Int>
        get() = mutableErrorResId
    val loading: LiveData<Boolean>
        get() = mutableLoading

    /**
     * The empty string and 0 are the values the dialog's observers skip.
     */
    fun resetErrors() {
        mutableErrorResId.value = 0
        mutableErrorMessage.value = ""
    }

    /**
     * A success writes successMsgResId into errorResId, so success is toasted through the same
     * channel as errors. A failure uses the server message if one is present and otherwise falls
     * back to failMsgResId; for example, a failure with an empty message toasts failMsgResId.
     */
    fun handleResponse(lqkResponse: NetworkResponse, @StringRes successMsgResId: Int, @StringRes failMsgResId: Int) {
        if (lqkResponse.isSuccess) {
            mutableErrorResId.value = successMsgResId
        } else {
            if (StringUtils.isNull(lqkResponse.message)) {
                mutableErrorResId.value = failMsgResId
            } else {
                mutableErrorMessage.value = lqkResponse.message
            }

        }
        // Loading is cleared on both branches, so each outcome ends the loading state.
        mutableLoading.value = false
    }


    fun delete() {
        mutableLoading.value = true
        areaEntity.value?.also { areaEntity ->
            viewModelScope.launch {
                DeleteAreaJob(areaEntity, this@AreaDialogViewModel).execute()
            }
        }
    }

    fun save() {
        mutableLoading.value = true
        areaEntity.value?.also { areaEntity ->
            viewModelScope.launch {
                // CreateAreaCoroutine is invoked as a function, unlike the other two jobs, which
                // call execute().
                CreateAreaCoroutine(areaEntity, this@AreaDialogViewModel)()
            }
        }
    }

    fun saveChanges() {
        mutableLoading.value = true
        areaEntity.value?.also { areaEntity ->
            viewModelScope.launch {
                SaveAreaJob(areaEntity, this@AreaDialogViewModel).execute()
            }
        }
    }

}
