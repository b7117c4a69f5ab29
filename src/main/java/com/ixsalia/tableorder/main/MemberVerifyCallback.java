/*
 * Receives the member password check result; on success it settles the confirming listener's
 * dialog with a null order number, and on failure it does nothing.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.member.dialog.VipPasswordDialog;

class MemberVerifyCallback implements VipPasswordDialog.OnVerifyListener {
    final SettlementConfirmClickListener confirmListener;
    MemberVerifyCallback(SettlementConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onVerifyResult(boolean verifyPass) {
        if (verifyPass) {
            confirmListener.dialog.settleOrder(null);
        }
    }
}
