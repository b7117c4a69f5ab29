/*
 * Holds one table's serialisable order state, including its serial number, timing values and note,
 * and derives a display name from that serial number name, falling back to an app string resource
 * whenever StringUtils.isNull reports the stored name as missing.
 */
package com.ixsalia.entity

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.util.StringUtils

import java.io.Serializable

/**
 * 当前餐桌的各种状态，较之 [TableEntity]，此类中有序列号。
 *
 */
data class TableNumberEntity(
    /**
     * tableID
     */
    val tableID: Long,

    /**  序列号 tableSerialNumber */
    val tableSerialNumber: Long,

    /** 序列名 tableSerialNumberName */
    val tableSerialNumberName: String,

    /**
     * 订单状态值 orderStatus
     */
    val nOrderStatus: Int,

    /** 人数 person */
    val nPerson: Int,

    /** 订单业务类型 businessType */
    val nBusinessType: Int,

    /** 操作时间 operationTime */
    val nOperationTime: Long,

    /** 预期结束时间 exceptEndTime */
    val nExceptEndTime: Long,

    /** 开台时的时间 startTimerTime */
    val nStartTimerTime: Long,

    /** 是否为计时餐桌 */
    val nIsOpenTiming: Boolean,

    val orderNote: String
): Serializable {

    /**
     * 用于显示的序列名，序列名为空时显示默认文字
     */
    val displayTableSerialNumberName: String
        get() = if(StringUtils.isNull(tableSerialNumberName)) {
            // The getter has no backing field, so this text is looked up on each read instead of
            // being stored with the entity.
            RootApplication.getApplication().getString(R.string.open_table_number_none)
        } else {
            // Otherwise the stored name is returned unchanged.
            tableSerialNumberName
        }
}
