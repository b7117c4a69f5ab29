/*
 * Handles a product pick from the member selector. It stores the chosen transaction and product on
 * the dialog and updates the gift product label. The label reads the selector's selectedItem
 * rather than the product argument, and falls back to the "none" string when no item is selected.
 */
package com.ixsalia.member.create;

import com.ixsalia.entity.ProductItemEntity;
import com.ixsalia.entity.Transaction;
import com.ixsalia.member.picker.MemberSelector;
import com.ixsalia.vip.R;

class VipCreateDialogProductSelectListener implements MemberSelector.MemberSelectCallback {
    final VipCreateDialog dialog;

    VipCreateDialogProductSelectListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    @Override
    public void onMemberSelected(ProductItemEntity product, Transaction transaction) {
        dialog.setSelectedTransaction(transaction);
        dialog.setSelectedProduct(product);
        String productName = dialog.mContext.getString(R.string.pos_vip_charge_gift_product_none);
        if (dialog.memberSelector.selectedItem != null) {
            productName = dialog.memberSelector.selectedItem.product.name;
        }
        dialog.giftProductName.setText(productName);
    }
}
