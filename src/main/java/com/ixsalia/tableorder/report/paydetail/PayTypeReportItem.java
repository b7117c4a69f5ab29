/*
 * Holds one pay-type report row: the base pay-type item plus cancel flag, order number, remark and
 * order time, with the time's display text formatted once in the constructor.
 */
package com.ixsalia.tableorder.report.paydetail;

import android.text.format.Time;

import com.ixsalia.entity.PosActivityPayTypeItem;

/**
 * 支付方式报表数据，比一般报表多了取消状态和支付时间
 */
public class PayTypeReportItem extends PosActivityPayTypeItem {
    public final boolean cancelled;
    public final String orderNo;
    public final String remark;
    public final long orderTime;
    public final String orderTimeText;

    public PayTypeReportItem(int payType, double value, String payTypeName, long nPayTypeId, boolean cancelled, String orderNo, String remark, long orderTime, String sSpareField1) {
        super(payType, value, payTypeName, nPayTypeId);
        this.cancelled = cancelled;
        this.orderNo = orderNo;
        this.remark = remark;
        this.orderTime = orderTime;
        //借用这字段传数据
        this.sSpareField1 = sSpareField1;

        final Time time = new Time();
        // Time.set(long) reads orderTime as epoch milliseconds in the default time zone.
        time.set(orderTime);
        // The pattern gives year.month.day, two spaces, then 24-hour hours:minutes:seconds.
        this.orderTimeText = time.format("%Y.%m.%d  %H:%M:%S");
    }
}
