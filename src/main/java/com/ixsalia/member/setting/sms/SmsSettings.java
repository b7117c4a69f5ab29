package com.ixsalia.member.setting.sms;

/** The shop's SMS settings: SMS on, and which messages go out; the messages left to send. */
public class SmsSettings implements Cloneable {
    public boolean smsEnabled;
    public boolean marketingEnabled;
    public boolean notifyEnabled;
    public boolean reminderEnabled;
    public int nSMSQuantityLeft;

    @Override
    public SmsSettings clone() {
        try {
            return (SmsSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
