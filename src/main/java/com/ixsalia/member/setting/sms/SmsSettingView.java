/*
 * Contract the presenter uses to update the screen: it calls loadSuccess or loadFail after a load,
 * and setupData calls the five setters to display the current settings.
 */
package com.ixsalia.member.setting.sms;

import com.ixsalia.member.setting.BaseView;

public interface SmsSettingView extends BaseView {
    void loadSuccess();

    void loadFail();

    void setSmsEnabled(boolean smsEnabled);

    void setSmsQuantityLeft(int smsQuantityLeft);

    void setNotifyEnabled(boolean notifyEnabled);

    void setReminderEnabled(boolean reminderEnabled);

    void setMarketingEnabled(boolean marketingEnabled);

    @Override
    boolean isAdd();
}
