/*
 * Holder of five SMS account fields, all public strings.
 */
package com.ixsalia.member.setting.sms;

public class SmsAccountInfo {
    public String chargeAmount;
    public String balance;
    public String accountId;
    public String phone;
    public String accountName;
}
