/*
 * A plain value holding a credit on/off flag and a limit amount. It is compared field by field and
 * copied with clone, so a saved copy and an edited copy can be kept apart.
 */
package com.ixsalia.member.setting.credit;

public class CreditSetting{
    public  boolean enabled;
    public double  limitAmount;
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (!(o instanceof CreditSetting)) {
            return false;
        }

        CreditSetting that = (CreditSetting) o;

        // Limit amounts are compared with exact ==, so any difference in the double value makes
        // two settings unequal.
        return enabled == that.enabled && limitAmount == that.limitAmount;

    }
    @Override
    public CreditSetting clone(){
        CreditSetting setting = new CreditSetting();
        setting.enabled = enabled;
        setting.limitAmount = limitAmount;
        return setting;
    }
}
