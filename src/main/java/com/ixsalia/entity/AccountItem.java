package com.ixsalia.entity;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.infrastructure.R;

/**
 * One way to take payment: a built-in pay type, or a custom account (a T_ACCOUNT row, see
 * AccountTable) that settles as pay type 10013 and is told apart by its row id.
 * <p>
 * The built-in pay type ids: 10001 cash, 10006 member card, 10007 Alipay, 10009 WeChat Pay,
 * 10010 Meituan voucher, 10011 Dianping voucher, 10013 other (custom accounts), 10014 group-buy
 * coupon.
 */
public class AccountItem {
    public static final int CASH = 10001;
    public static final int MEMBER = 10006;
    public static final int ALIPAY = 10007;
    public static final int WECHAT = 10009;
    public static final int MEITUAN = 10010;
    public static final int DIANPING = 10011;
    public static final int OTHER = 10013;
    public static final int COUPON = 10014;

    /**
     * Row id of a custom account; 0 for a built-in pay type.
     */
    public long ID;
    public String name;
    /**
     * nAccountID of the row: the pay type the account settles as.
     */
    public int accountId;
    /**
     * Pay type id handed to the settlement screens (the same as accountId).
     */
    public int payTypeId;
    /**
     * 1 when the account is offered at settlement (nSpareField1), else 0.
     */
    public int flag;
    /**
     * Text colour or background resource the list shows the account with.
     */
    public int textColorOrBackgroundID;

    public AccountItem(long ID, String name, int accountId, boolean enabled) {
        this.ID = ID;
        this.name = name;
        this.accountId = accountId;
        this.payTypeId = accountId;
        this.flag = enabled ? 1 : 0;
    }

    public boolean isEnabled() {
        return flag == 1;
    }

    /**
     * Switches whether the account is offered at settlement; returns the new state.
     */
    public boolean toggle() {
        flag = flag == 1 ? 0 : 1;
        return flag == 1;
    }

    public static AccountItem getMeituanAccount() {
        return builtIn(MEITUAN);
    }

    public static AccountItem getDianpingAccount() {
        return builtIn(DIANPING);
    }

    public static AccountItem getCouponAccount() {
        return builtIn(COUPON);
    }

    private static AccountItem builtIn(int payTypeId) {
        return new AccountItem(0, nameOf(payTypeId), payTypeId, true);
    }

    /**
     * Display name of a built-in pay type; any other id is named "other".
     */
    public static String nameOf(long payTypeId) {
        int resId;
        switch ((int) payTypeId) {
            case CASH:
                resId = R.string.account_name_cash;
                break;
            case MEMBER:
                resId = R.string.account_name_member;
                break;
            case ALIPAY:
                resId = R.string.account_name_alipay;
                break;
            case WECHAT:
                resId = R.string.account_name_wechat;
                break;
            case MEITUAN:
                resId = R.string.account_name_meituan;
                break;
            case DIANPING:
                resId = R.string.account_name_dianping;
                break;
            case COUPON:
                resId = R.string.account_name_coupon;
                break;
            default:
                resId = R.string.account_name_other;
                break;
        }
        return RootApplication.getApplication().getString(resId);
    }

    @Override
    public String toString() {
        return name;
    }
}
