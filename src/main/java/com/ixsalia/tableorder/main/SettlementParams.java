/*
 * Carries settlement inputs from the confirm click to TableOrderHelper.fillOrderHeader, which
 * turns them into a pending order header.
 */
package com.ixsalia.tableorder.main;

public class SettlementParams {

    public int delivery;
    public double discount;
    public double paidAmount;
    DiscountInputDialog.PayItem secondaryPayType;
    DiscountInputDialog.PayType payType;
    public double extraAmount;

    /**
     * The constructor takes the second pay item before the pay type, and the paid amount after
     * both of them.
     */
    SettlementParams(int delivery, double discount, DiscountInputDialog.PayItem secondaryPayType, DiscountInputDialog.PayType payType, double paidAmount, double extraAmount) {
        this.delivery = delivery;
        this.discount = discount;
        this.secondaryPayType = secondaryPayType;
        this.payType = payType;
        this.paidAmount = paidAmount;
        this.extraAmount = extraAmount;
    }
}
