/*
 * Keeps the change screen's gender field in step with the radio group: the male button sets 0, the
 * female button sets 1, and any other checked id leaves the value unchanged.
 */
package com.ixsalia.takeaway.phone.setting;

import android.widget.RadioGroup;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final PhoneChangeActivity activity;

    GenderCheckedListener(PhoneChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.rbTelephoneGenderMale.getId()) {
            activity.gender = 0;
        } else if (checkedId == activity.rbTelephoneGenderFemale.getId()) {
            activity.gender = 1;
        }
    }
}
