package com.ixsalia.entity

/**
 * timerRule defaults to 0, which is none of the three rules listed below.
 */
data class BoxSeatTimeCalculationEntity(
    val id:Long=0,
    var openTimer:Int=0,
    var everyHourFee:Double=0.0,
    /**
     * 1 超时立即自动结账
     * 2 超时后继续计费
     * 3 超时超出到一定分钟(限定时间写到定时规则中)后自动结账
     * */
    var timerRule:Int=0,/**关台通知结账打印规则*/

    /**
     * 0 打印
     * 1 不打印
     * 2 选择打印或不打印
     */
    var openPrint:Int = 0,

    /**
     * 结账凭证打印: 1 打印, other values do not print; -1 means the server sent no value
     */
    var settlementTicket:Int = -1,

)
