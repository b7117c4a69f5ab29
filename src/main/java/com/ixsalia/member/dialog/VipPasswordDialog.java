package com.ixsalia.member.dialog;

import android.content.Context;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.smartorder.common.ui.SimpleInputDialog;
import com.ixsalia.tableorder.R;

/**
 * Asks for a member's payment password before the member card pays, and reports whether it
 * matched the password kept on the member.
 */
public class VipPasswordDialog extends SimpleInputDialog {

    public interface OnVerifyListener {
        void onVerifyResult(boolean verifyPass);
    }

    private final OnVerifyListener listener;

    public VipPasswordDialog(Context context, VipEntity vip, OnVerifyListener listener) {
        super(context);
        this.listener = listener;
        setContentResId(R.string.vip_password_verify_title);
    }

    /** Shows the dialog; its confirm button reports the typed password's match and closes it. */
    public void verify(VipEntity vip) {
        getInputField().setText("");
        setOnInputClick((view, dialog, typed) -> {
            dialog.dismiss();
            listener.onVerifyResult(vip.vipPasswordEntity != null && typed.equals(vip.vipPasswordEntity.password));
            return kotlin.Unit.INSTANCE;
        });
        show();
    }
}
