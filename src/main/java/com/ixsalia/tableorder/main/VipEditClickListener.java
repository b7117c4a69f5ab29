/*
 * Opens the member charge dialog for the DiscountInputDialog's member, picking the online or local
 * variant from the member mode, unless the store settings refuse the charge.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.charge.LocalMemberChargeDialog;
import com.ixsalia.member.charge.MemberChargeDialog;
import com.ixsalia.member.charge.OnlineMemberChargeDialog;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.util.ToastUtil;

class VipEditClickListener implements android.view.View.OnClickListener {

    private final DiscountInputDialog dialog;

    VipEditClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View view) {
        // A null member only logs a line, and no dialog opens.
        if (dialog.vipEntity == null) {
            ToastUtil.println("结算界面，给会员充值时，会员为null。这里不会进来");
        } else {
            // The do-while(false) lets each failed check break out; only when getChainMemberMode()
            // and getShopType() both return 1 is a toast shown and the click ended.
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

            MemberChargeDialog memberChargeDialog;
            //直接展开充值界面
            if (RootApplication.getIxsaliaPreferenceManager().isOnlineMemberMode()) {
                // The DiscountInputDialog must be a LayoutDialog for this cast; its mActivity and
                // the dialog's activity field are both handed to the charge dialog.
                memberChargeDialog = new OnlineMemberChargeDialog(((LayoutDialog) dialog).mActivity, dialog.activity);
            } else {
                memberChargeDialog = new LocalMemberChargeDialog(((LayoutDialog) dialog).mActivity, dialog.activity);
            }
            // Member info is passed as strings in a fixed order: ID, card, phone, point, formatted
            // balance, name, belongShopID; a point of 120 becomes "120".
            memberChargeDialog.setMemberInfo(new String[]{dialog.vipEntity.ID + "",
                    dialog.vipEntity.card, dialog.vipEntity.phone,
                    dialog.vipEntity.point + "", ToastUtil.formatAmount(dialog.vipEntity.balance),
                    dialog.vipEntity.name,
                    dialog.vipEntity.belongShopID + ""});
            memberChargeDialog.show();
        }
    }

}
