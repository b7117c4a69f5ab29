/*
 * Copies the gender radio choice into the dialog's gender field, which getParameter then reads.
 */
package com.ixsalia.takeaway.customer.select;

import android.widget.RadioGroup;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener{
    final BaseTelephoneDialog dialog;

    GenderCheckListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Male becomes 0 and female becomes 1, matching TelephoneListAdapter, which shows values
        // above 0 as female. Any other id leaves gender unchanged.
        if (checkedId == dialog.rbTelephoneGenderMale.getId()) {
            dialog.gender = 0;
        } else if (checkedId == dialog.rbTelephoneGenderFemale.getId()) {
            dialog.gender = 1;
        }
    }
}
