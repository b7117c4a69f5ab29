/*
 * Focus handler for the phone field. On gaining focus it makes the field the current input; on
 * losing focus it checks whether the trimmed number is already stored.
 */
package com.ixsalia.takeaway.customer.select;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.takeaway.R;
import com.ixsalia.util.ToastUtil;

class PhoneFocusListener implements View.OnFocusChangeListener {
    final BaseTelephoneDialog dialog;

    PhoneFocusListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {// 获取焦点
            dialog.setCurrentEditText((EditText) v);
            dialog.setSoftInputShown(false);
        } else {// 失去焦点
            String phoneNo = dialog.etPhone.getText().toString().trim();
            // The flag is cleared before every check, so entering a number that does not exist
            // releases the other fields again.
            dialog.skipPhoneCheck = false;
            if (dialog.addModel.phoneExists(phoneNo)) {
                ToastUtil.show(dialog.getContext().getString(R.string.pos_already_exists));
                // Setting skipPhoneCheck makes ContentFocusListener refuse focus on the other
                // fields; the click on the phone field follows the warning toast.
                dialog.skipPhoneCheck = true;
                dialog.etPhone.performClick();
            }
        }
    }
}
