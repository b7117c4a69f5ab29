/*
 * Validates the member form on submit and then starts either payment or creation. The first
 * failing check shows a toast, usually focuses its field, and stops. Checks run in order:
 * passwords (only when the box is checked), card number, phone, charge, gift, name, pay type. If
 * everything passes and payByQrCode returns true, the QR path takes over; otherwise a SubmitTask
 * runs with the card number and phone.
 */
package com.ixsalia.member.create;

import android.text.TextUtils;
import android.view.View;

import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class VipCreateDialogSubmitListener implements View.OnClickListener {
    final VipCreateDialog dialog;

    VipCreateDialogSubmitListener(VipCreateDialog vipCreateDialog) {
        this.dialog = vipCreateDialog;
    }

    public void onClick(View v) {
        // 设置支付密码
        if (dialog.checkbox_pay_password.isChecked()) {
            String comfirmPassword = dialog.et_confirm_password.getText().toString().trim();
            String payPassword = dialog.et_pay_password.getText().toString().trim();
            if (TextUtils.isEmpty(comfirmPassword)) {
                dialog.et_confirm_password.requestFocus();
                ToastUtil.showToast(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (TextUtils.isEmpty(payPassword)) {
                dialog.et_pay_password.requestFocus();
                ToastUtil.showToast(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (payPassword.length() != 6) {
                dialog.et_pay_password.requestFocus();
                ToastUtil.showToast(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (comfirmPassword.length() != 6) {
                dialog.et_confirm_password.requestFocus();
                ToastUtil.showToast(R.string.please_enter_a_six_digi_number);
                return;
            }
            if (!comfirmPassword.equals(payPassword)) {
                dialog.et_confirm_password.setText("");
                dialog.et_pay_password.requestFocus();
                ToastUtil.showToast(R.string.passwords_do_not_match);
                return;
            }
        }
        if (TextUtils.isEmpty(dialog.et_card_number.getText().toString().trim())) {
            ToastUtil.showToast(dialog.mContext.getString(R.string.pos_member_number_can_not_be_empty));
            dialog.et_card_number.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(dialog.et_phone.getText().toString().trim())) {
            ToastUtil.showToast(R.string.pos_member_mobile_can_not_be_empty);
            dialog.et_phone.requestFocus();
            return;
        }

        // An empty charge is refused. Otherwise it is parsed, and anything above 1E8 (100,000,000)
        // is refused. The else-if condition is always true at that point.
        String chargeAmount = dialog.et_charge_amount.getText().toString().trim();
        double chargeAmountDouble;
        if (TextUtils.isEmpty(chargeAmount)) {
            ToastUtil.showToast(R.string.pos_member_charge_amount_can_not_be_empty);
            dialog.et_charge_amount.requestFocus();
            return;
        } else if (!TextUtils.isEmpty(chargeAmount)) {
            chargeAmountDouble = ToastUtil.parseAmount(chargeAmount);
            if (chargeAmountDouble > 1E8) {
                ToastUtil.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
                dialog.et_charge_amount.requestFocus();
                return;
            }
        }

        // The gift text is parsed without an emptiness check. For example, 100000000 passes and
        // 100000000.01 is refused.
        double giftAmountDouble = ToastUtil.parseAmount(dialog.et_gift_amount.getText().toString());
        if (giftAmountDouble > 1E8) {
            ToastUtil.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
            dialog.et_gift_amount.requestFocus();
            return;
        }

        // A name containing a single quote is refused.
        if (dialog.et_name.getText().toString().trim().contains("'")) {
            ToastUtil.showToast(dialog.mContext, R.string.pos_product_name_error);
            dialog.et_name.requestFocus();
            return;
        }

        // Without a selected pay type, a fixed message is shown and no field is focused.
        if (dialog.paymentTypeManager.currentPayType == null) {
            ToastUtil.showToast("未知错误，没有选中支付类型");
            return;
        }

        if (dialog.payByQrCode()) {
            return;
        }
        // Validation used trimmed values, but SubmitTask receives the untrimmed texts.
        dialog.new SubmitTask()
                .execute(dialog.et_card_number.getText().toString(),
                        dialog.et_phone.getText().toString());
    }
}
