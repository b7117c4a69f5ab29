/*
 * Callbacks the presenter uses to display the loaded credit flag and limit.
 */
package com.ixsalia.member.setting.credit;

public interface CreditSettingView {
    void setEnabled(boolean enabled);
    void setLimitAmount(double amount);
}
