/*
 * Opens the choice between discount-rate and member-price modes, creating the dialog on the first
 * click and keeping it on the fragment for reuse.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

class DiscountTypeClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    DiscountTypeClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.discountTypeDialog == null) {
            fragment.discountTypeDialog = new ChoiceDialog(fragment.getActivity(), new String[]{fragment.getString(R.string.pos_vip_dicount_title), fragment.getString(R.string.pos_vip_price)}, new DiscountTypeSelectListener(this));
            // The initial selection is read from the row label: 0 when it shows the discount
            // title, otherwise 1.
            fragment.discountTypeDialog.setSelect(fragment.getString(R.string.pos_vip_dicount_title).equals(fragment.content.layoutDiscountType.tvRight.getView().getText().toString()) ? 0 : 1);
        }
        fragment.discountTypeDialog.show();

    }
}
