package com.ixsalia.entity

import java.io.Serializable

/**
 * 餐桌布局 vo
 */
data class TableEntity(
    /**
     * 餐桌id    tableId
     */
    var tableID: Long = 0,
    /**
     * 区域id    areaId
     */
    val areaID: Long = 0,
    /**
     * 桌位名称    tableName
     */
    var tableName: String = "",
    /**
     * 区域名称    areaName
     */
    val areaName: String = "",

    /**
     * 每小时多少钱
     */
    var hourFee: String = "",

    /**
     * 收费方式
     */
    val feeType: Int = 1,

    /**
     * 默认人数    maxPerson
     */
    var maxPerson: String = "",
    /**
     * 人数        person
     */
    var person: String = "",

    /**
     * 餐桌状态
     */
    var state: Int = 0,

    /**
     * 记录状态
     */
    val recordState: Int = 0,

    /**
     * 订单状态
     */
    var orderStatus: String = "",
    var orderNote: String = "",

    /**
     * 桌台是否有多个未收订单
     */
    var hasMultiOrders: Boolean = false,

    /**
     * 创建时间
     */
    val createTime: Long = 0
): Serializable {

    /**
     * orderStatus is text, so this matches only the exact string "3"; "03", " 3" and the empty
     * default all give false.
     */
    fun isOrderStatusThree() = orderStatus == 3.toString()

    /**
     * Same exact-text check against "10001"; a padded or numeric-looking variant does not match.
     */
    fun isOrderStatus10001() = orderStatus == 10001.toString()
}
