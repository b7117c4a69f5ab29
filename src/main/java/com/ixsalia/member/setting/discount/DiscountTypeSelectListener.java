/*
 * Applies a discount-type choice. Position 0 switches to discount-rate mode and any other position
 * to member-price mode, updating the row's background and label, the rate layout's visibility and
 * the stored mode, then saving settings.
 */
package com.ixsalia.member.setting.discount;

import app.pay.settings.PosSettings;
import com.ixsalia.models.ProductModel;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

class DiscountTypeSelectListener implements ChoiceDialog.ChoiceListener {
    final DiscountTypeClickListener listener;

    DiscountTypeSelectListener(DiscountTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChoice(int position) {
        if (position == 0) {
            listener.fragment.content.layoutDiscountType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_up_click);
            listener.fragment.showDiscountRateLayout(true);

            listener.fragment.content.layoutDiscountType.tvRight.getView().setText(listener.fragment.getString(R.string.pos_vip_dicount_title));
            PosSettings.getInstance().setDiscountRateMode(true);
            // Keeps the shared dialog's selection in step with the label for its next showing.
            listener.fragment.discountTypeDialog.setSelect(0);
        } else {
            listener.fragment.content.layoutDiscountType.getView().setBackgroundResource(R.drawable.shape_rounded_rectangle_only_click);
            listener.fragment.showDiscountRateLayout(false);

            listener.fragment.content.layoutDiscountType.tvRight.getView().setText(listener.fragment.getString(R.string.pos_vip_price));
            PosSettings.getInstance().setDiscountRateMode(false);
            ProductModel productModel = new ProductModel(listener.fragment.getActivity());
            //设置商品折扣价
            productModel.fillDiscountSalePrice();
            productModel.close();
            listener.fragment.discountTypeDialog.setSelect(1);
        }
        // Runs after either branch, so every choice is saved, even one that repeats the current
        // mode.
        listener.fragment.presenter.saveSettings(false);
    }
}
