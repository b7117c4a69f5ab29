package com.ixsalia.entity

import com.ixsalia.pos.hold.PendingFullOrderDetail

/**
 * Equality and hashCode use every primary-constructor field, including the var billing fields, so
 * changing those fields after the entity is put in a hash-based collection changes its hash.
 */
data class TableOrderEntity(
        val id: Long = 0,//订单id
        @OrderState
        val orderStatus: Int = 0,//'订单状态：1.未结算 2.已结账 3.订单挂起 4结账中-桌台open定时器  5 结账中-桌台close定时器'
        val person: String = "",//'用餐人数'
        val hourFee: Double = 0.0,//收费规则，按小时默认多少钱
        val feeType: Int = 1,// 1伪按人收费，2按桌计时，3按人计时
        val orderTime: Long = 0,//开台时间
        var billingStartTime: Long = 0,//计费开始时间
        var billingEndTime: Long = 0,//计费结束时间
        val elapsedTime: String = "",//'计费经过时间'
        var tableOrderSettlementState: Int = 0,  //#*****************序时开台开启计费的冷结算状态****************
        //0 未记录到数据库表中计费的时间
        //1 计费时间已记录到表中参与核算
        var tableTimeCostCalculationAmount: Double = 0.0,//桌台计费时间参与计比打印的金额

        val isOpenTimer: Boolean = true,
        val customizeName: String="",//订单自定义名称
        val payOrderNo: String = "",// '结算单号，未结算控制'
        val saleAmount: String = "",// 原价'
        val tableAmount: String = "",// '应收'
        val rebateAmount: String = "",// '折扣掉的金额'
        val vipInfo: String = "",// 'VIP信息'
        val nMemberID: String = "",// '会员id'
        val vipDiscountAmount: String = "",// 'vip优惠'
        val receivedAmount: String = "",// '实收'
        val activities: String = "",// 活动
        val tableEntity: TableEntity = TableEntity(),
        val tableNumberList: List<TableNumberEntity> = ArrayList(),
        val orderNote: String = "",

        ) : PendingFullOrderDetail() {
    /**
     * id, orderStatus and orderTime stay 0, feeType keeps its default, and every amount and name field stays
     * an empty string. The shop id goes to the order header.
     */
    constructor(hourFee: Double, shopId: String, person: String, billingStartTime: Long, billingEndTime: Long, orderNote: String, tableEntity: TableEntity)
            :this(id = 0, person = person, hourFee = hourFee, billingStartTime = billingStartTime, billingEndTime = billingEndTime, tableEntity = tableEntity, orderNote = orderNote) {
        header.shopId = shopId.toLongOrNull() ?: 0L
    }


}
