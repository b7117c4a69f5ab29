/*
 * Handles focus on the card number field. On gaining focus it hands the field to onInputFocused,
 * turns the soft keyboard setting off, sets the hint and starts the USB card reader when one is
 * available. On losing focus it stops the reader. Readings are delivered to the dialog's
 * UsbReadHandle handler.
 */
package com.ixsalia.member.create;

import android.view.View;
import android.widget.EditText;

import app.pay.settings.PosSettings;

import com.ixsalia.member.UsbCardReader;
import com.ixsalia.vip.R;

class VipCreateDialogCardFocusListener implements View.OnFocusChangeListener {
    final VipCreateDialog dialog;

    VipCreateDialogCardFocusListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.dialog.onInputFocused((EditText) view);
            this.dialog.setSoftKeyboardEnabled(false);

            if (dialog.readCardEnabled) {
                dialog.et_card_number.setHint(dialog.mContext.getString(R.string.pos_member_read_card));
            } else {
                dialog.et_card_number.setHint("");
            }
            // Gaining focus passes the negation of the stored numeric-keyboard setting, while
            // losing focus always passes true.
            dialog.setNumericKeyboardEnabled(!PosSettings.getInstance().isNumericKeyboardEnabled());

            // The reader is started again each time the field gains focus. It is stopped when the
            // field loses focus or no reader is available, so it runs only while this field has
            // focus.
            if (UsbCardReader.isAvailable(dialog.mContext)) {
                dialog.usbReadCard = UsbCardReader.getInstance();
                dialog.usbReadCard.init(dialog.mContext, 500L, dialog.UsbReadHandle);
                dialog.usbReadCard.start();
            } else {
                if (dialog.usbReadCard != null) {
                    dialog.usbReadCard.stop();
                }
            }

        } else {
            dialog.setNumericKeyboardEnabled(true);
            if (dialog.usbReadCard != null) {
                dialog.usbReadCard.stop();
            }
        }
    }
}
