package com.ixsalia.entity;

import java.io.Serializable;

/**
 * One payment line of a settlement: the pay type, what was due (payable), the discount percent
 * (100 means none) and the amount actually paid. nSpareField1 carries the sub type, for custom
 * accounts the account id; sSpareField1 is a free text slot.
 */
public class PosActivityPayTypeItem implements Serializable {
    public int payTypeID;
    public String name;
    public double amount;
    public double payable;
    public double discount;
    public long nSpareField1;
    public String sSpareField1;
    /**
     * Drawable id of the pay type's background, or for custom accounts their text colour.
     */
    public int textColorOrBackgroundID;

    /**
     * A line paid in full: payable equals the amount and there is no discount.
     */
    public PosActivityPayTypeItem(int payTypeID, double amount, String name, long nSpareField1) {
        this(payTypeID, amount, name, nSpareField1, 100, amount, 0);
    }

    public PosActivityPayTypeItem(int payTypeID, double amount, String name, long nSpareField1,
                                  double discount, double payable, int textColorOrBackgroundID) {
        this.payTypeID = payTypeID;
        this.amount = amount;
        this.name = name;
        this.nSpareField1 = nSpareField1;
        this.discount = discount;
        this.payable = payable;
        this.textColorOrBackgroundID = textColorOrBackgroundID;
    }

    @Override
    public String toString() {
        return "PosActivityPayTypeItem{payTypeID=" + payTypeID
                + ", name=" + name
                + ", amount=" + amount
                + ", payable=" + payable
                + ", discount=" + discount
                + ", nSpareField1=" + nSpareField1
                + ", sSpareField1=" + sSpareField1
                + '}';
    }
}
