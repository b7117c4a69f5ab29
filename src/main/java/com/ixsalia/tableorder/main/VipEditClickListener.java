package com.ixsalia.tableorder.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

/**
 * Handles the edit action on the member field by opening a recharge dialog for the current member.
 */
class VipEditClickListener implements android.view.View.OnClickListener {

    private final DiscountInputDialog dialog;

    VipEditClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        // This listener only acts when a member is already attached to the dialog.
        if (dialog.vipEntity == null) {
            ToastUtil.println("结算界面，给会员充值时，会员为null。这里不会进来");
        } else {
            // The do/while(false) is a breakable block: the toast and return happen only when both
            // settings equal 1; any other combination falls through to the recharge dialog.
            do {
                boolean noChain = RootApplication.getIxsaliaPreferenceManager().getChainMemberMode() == 1;
                if (!noChain) {
                    break;
                }

                boolean dominantStore = RootApplication.getIxsaliaPreferenceManager().getShopType() == 1;
                if (!dominantStore) {
                    break;
                }

                ToastUtil.showToast(R.string.only_headquarters_modifications_are_allowed);
                return;
            } while (false);

            // The recharge dialog adds to the member's balance; the settlement then shows the new balance.
            MemberChargeDialog memberChargeDialog = new MemberChargeDialog(((LayoutDialog) dialog).mActivity,
                    dialog.vipEntity, () -> {
                        dialog.activity.afterUpdateVip();
                        dialog.showMember();
                    });
            memberChargeDialog.show();
        }
    }

}
