/*
 * Focus handler shared by the non-phone fields it is attached to. While the phone number is known
 * to exist, it blocks those fields; otherwise it tracks the focused field and hides the system
 * keyboard when a field loses focus.
 */
package com.ixsalia.takeaway.customer.select;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ContentFocusListener implements View.OnFocusChangeListener {
    final BaseTelephoneDialog dialog;

    ContentFocusListener(BaseTelephoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // 号码已存在时不让其他输入框获取焦点
        if (dialog.skipPhoneCheck) {
            v.clearFocus();
        } else {
            if (hasFocus) {// 获取焦点
                // Registers the field with the base dialog as the current input target, as
                // PhoneFocusListener does for the phone field.
                dialog.setCurrentEditText((EditText) v);
                dialog.setSoftInputShown(false);

            } else {// 失去焦点
                InputMethodManager im = (InputMethodManager) dialog.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard only when an input method is active.
                if (im.isActive()) {
                    im.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            0);
                }
            }
        }
    }
}
