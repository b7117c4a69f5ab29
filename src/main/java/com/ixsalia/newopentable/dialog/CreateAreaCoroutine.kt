/*
 * Creates an area through the view model's repository. On success it passes the server's area to
 * the area callback, if one is set, and then handleResponse reports either outcome with the
 * created or fail string.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R

/**
 * 创建区域协程调用
 *
 */
internal class CreateAreaCoroutine(private val area: AreaEntity, private val model: AreaDialogViewModel) {
    suspend operator fun invoke() {
        // The id is the current time in milliseconds. On success createArea returns a copy that
        // carries the server's id instead.
        val newArea = AreaEntity(System.currentTimeMillis(), area.areaName)
        val response = model.areaRepository.createArea(newArea)
        if (response.lqkResponse.isSuccess) {
            (model.areaCallback.value)?.onItemAdded(response.data)
        }
        model.handleResponse(response.lqkResponse, R.string.pos_product_created, R.string.pos_user_fail)
    }
}
