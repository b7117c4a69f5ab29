package com.ixsalia.tableorder.pos.model.orders;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * An order taken outside the table screen (phone, WeChat shop) as the kitchen printer reads it:
 * header values and one column map per line (sProductName, nProductQty, fPrice, fAmount,
 * fOriginalPrice, nProductType, taste).
 */
public class WeiOrderDetail {
    /** Where the order came from; 5 is a phone order. */
    public int type;
    public boolean isPaid;
    public String orderNo;
    public Date orderTime;
    public String phoneNumber;
    public String address;
    public double amount;
    public boolean isReturn;
    public int orderStatus;
    public double discountAmount;
    public String contactName;
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();
}
