/*
 * Public-field holder for one SMS package's quantity, prices and valid days.
 */
package com.ixsalia.member.setting.sms;

public class SmsPackageInfo {
    public int quantity; //购买数量
    public int price;
    public double originalPrice; //原价
    public double discountedPrice;  //现价
    public int validDays;
}
