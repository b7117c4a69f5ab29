/*
 * Runs when the settlement dialog's confirm button is clicked. It checks the dialog's inputs in
 * order, and most failures show a message or a Wi-Fi dialog and return. Phone orders with a
 * customer build an order header and hand it to the dialog's callback. Other orders must pass
 * discount validation and the pay-type pairing rules. They then settle through the group order for
 * type 10014, print a QR code, ask for a member password, or call settleOrder directly.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import app.pay.config.AppConfig;

import com.ixsalia.member.dialog.VipPasswordDialog;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.LayoutDialog;
import com.ixsalia.ui.dialog.WifiSettingDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;

class SettlementConfirmClickListener implements View.OnClickListener{
    /**
     * Shared with MemberVerifyCallback, which reaches this dialog through the listener to settle
     * after a password check.
     */
    final DiscountInputDialog dialog;
    SettlementConfirmClickListener(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // A click that arrives after the dialog has closed is only logged and ignored.
        if (!dialog.isShowing()) {
            ToastUtil.println("结算页面关闭了，但又点击了结算按钮");
            return;
        }
        // Phone orders with neither packing nor delivery ticked are blocked only when
        // needsDeliveryWay reports that a way is required.
        if (AppConfig.getInstance().isPhoneOrderEnabled()
                && dialog.isPhoneOrder()
                && !dialog.pack_check.isChecked()
                && !dialog.deliveryCheck.isChecked()) {
            if (dialog.needsDeliveryWay()) {
                ToastUtil.showToast(dialog.getContext().getString(R.string.phone_order_must_choose_delivery_way));
                return;
            }
        }

        // The Wi-Fi dialog is created once, made non-cancelable and cached on the dialog, then
        // shown again on later clicks.
        if (dialog.isOnlineMember() && !NetworkUtils.isNetworkAvailable(dialog.activity)) {
            //需要网络
            if (dialog.mWiFiDialog == null) {
                dialog.mWiFiDialog = new WifiSettingDialog(dialog.activity);
                dialog.mWiFiDialog.setCancelable(false);
                dialog.mWiFiDialog.setContentText(dialog.getContext().getString(R.string.vip_online_members_need_network));
            }
            dialog.mWiFiDialog.show();
            return;
        }
        if (dialog.payType == null) {
            ToastUtil.showToast("未知错误，没有选中支付类型");
            return;
        }
        // Pay type 10001 refuses paid amounts of 100000 or more: 99999.99 passes, while 100000 is
        // rejected.
        if (dialog.payType.payTypeID == 10001 && ToastUtil.parseDouble(dialog.etPaid.getText().toString().trim()) >= 100000) {
            ToastUtil.showToastRes(R.string.payment_amount_too_large);
            return;
        }
        if (!dialog.checkPaidAmount()) {
            return;
        }


        // A phone-order customer skips discount validation and the pay-type pairing rules below,
        // and the dialog is dismissed before its callback runs.
        if (dialog.telephoneEntity != null) {
            //电话点单
            SettlementParams settlementParams = new SettlementParams(
                    !dialog.deliveryCheck.isChecked() ? 1 : 0,
                    ToastUtil.parseDouble(dialog.etDiscount.getText().toString()),
                    dialog.getSelectedPayItem(), dialog.payType,
                    ToastUtil.parseDouble(dialog.etPaid.getText().toString().trim()),
                    dialog.getExtraAmount()
            );
            // Delivery is passed as 1 when the delivery box is unticked and 0 when it is ticked;
            // pointsDeduction is set after fillOrderHeader has filled the pay pairs.
            PendingFullOrderDetail detail = TableOrderHelper.fillOrderHeader(settlementParams, new PendingFullOrderDetail());
            detail.header.pointsDeduction = dialog.getPointsDeduction();
            // Pending orders go to onSettlePending with the goods list and the existing pending
            // detail; all others go to onSettle with the customer.
            if (dialog.isPendingOrder) {
                dialog.dismiss();
                dialog.mCallback.onSettlePending(dialog.goodsList, dialog.cartItems, dialog.pendingDetail, detail);
            } else {
                dialog.dismiss();
                dialog.mCallback.onSettle(dialog.telephoneEntity, dialog.cartItems, detail);
            }
            return;
        }
        if (!DiscountValidator.validateDiscountInput(dialog.getContext(), dialog.verifyCallback, dialog.vipEntity, dialog.etAmount, dialog.etDiscount, dialog.discountMode)) {
            return;
        }

        // With a second pay item selected, two QR or scan methods together are refused, as is any
        // QR or scan method combined with primary type 10014. Otherwise isScanCode is true only
        // when the second item is QR or scan.
        DiscountInputDialog.PayItem secondaryPayType = dialog.getSelectedPayItem();
        boolean isScanCode = false;
        if (secondaryPayType != null) {
            if ((secondaryPayType.isQrCode || secondaryPayType.isScanCode)
                    && (dialog.payType.isQrCode || dialog.payType.isScanCode)) {
                ToastUtil.showToastRes(R.string.pos_activity_settlement_reception_scan_not);
                return;
            } else if ((secondaryPayType.isQrCode || secondaryPayType.isScanCode || dialog.payType.isQrCode || dialog.payType.isScanCode)
                    && dialog.payType.payTypeID == 10014) {
                ToastUtil.showToastRes(R.string.pos_paytype_group_scancode);
                return;
            } else if (secondaryPayType.isQrCode || secondaryPayType.isScanCode) {
                isScanCode = true;
            }
        }

        // Pay type 10014 settles through the group order; if its buy price exceeds the entered buy
        // price, PaymentDialogListener handles the user's confirmation first.
        if (dialog.payType.payTypeID == 10014) {
            // Without a group order the dialog settles through settleWithoutOrder; a group order
            // with a null number aborts.
            if (dialog.hasGroupOrder()) {
                String orderNo = dialog.getGroupOrder().getOrderNo();
                if (orderNo == null) {
                    ToastUtil.showToast("未知异常");
                    return;
                }
                // For example, a group buy price of 50 against an entered 45 asks for confirmation
                // first, while 45 against 50, or equal prices, settle at once with the order
                // number.
                if (dialog.getGroupOrder().buyPrice > ToastUtil.parseAmount(dialog.etBuyPrice.getText())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(((LayoutDialog) dialog).mActivity, new PaymentDialogListener(this));
                    confirmDialog.setTitle(((LayoutDialog) dialog).mActivity.getString(R.string.pos_dialog_title_prompt));
                    confirmDialog.setMessage(((LayoutDialog) dialog).mActivity.getString(R.string.pos_paytype_group_settlement_buyprice_toobig));
                    confirmDialog.setConfirmText(((LayoutDialog) dialog).mActivity.getString(R.string.pos_paytype_group_settlement_buyprice_toobig_settlement));
                    confirmDialog.setCancelText(((LayoutDialog) dialog).mActivity.getString(R.string.pos_dialog_confirm_no));
                    confirmDialog.show();
                } else {
                    dialog.settleOrder(orderNo);
                }
            } else {
                dialog.settleWithoutOrder();
            }
        } else {
            // If handleScanPayment returns true, nothing more happens here. Otherwise the primary
            // pay type is checked for QR first, so when both methods are QR the primary's paid
            // text and id are used.
            if (!dialog.handleScanPayment(isScanCode)) {
                String printPayment = null;
                int payTypeId = 0;
                if (dialog.payType.isQrCode) {
                    printPayment = dialog.etPaid.getText().toString();
                    payTypeId = dialog.payType.payTypeID;
                } else if (secondaryPayType != null && secondaryPayType.isQrCode) {
                    printPayment = dialog.etSecondaryPaid.getText().toString();
                    payTypeId = secondaryPayType.payTypeID;
                }
                if (printPayment != null) {
                    NetworkUtils.isNetworkAvailable(((LayoutDialog) dialog).mActivity);
                    // Printing happens only for ids 10007 and 10009, using the paid field of
                    // whichever method is QR; any other id is only logged.
                    dialog.qrCodeContent = dialog.buildQrCodeContent();
                    if (payTypeId == 10007) {
                        if (dialog.payType.isQrCode) {
                            //打印二维码
                            dialog.printQrCode(printPayment, dialog.etPaid, false);
                        } else if (dialog.getSelectedPayItem() != null && dialog.getSelectedPayItem().isQrCode) {
                            dialog.printQrCode(printPayment, dialog.etSecondaryPaid, false);
                        } else {
                            return;
                        }
                    } else if (payTypeId == 10009) {
                        if (dialog.payType.isQrCode) {
                            //打印二维码
                            dialog.printQrCode(printPayment, dialog.etPaid, false);
                        } else if (dialog.getSelectedPayItem() != null && dialog.getSelectedPayItem().isQrCode) {
                            dialog.printQrCode(printPayment, dialog.etSecondaryPaid, false);
                        } else {
                            return;
                        }
                    } else {
                        ToastUtil.println("打印二维码的时候，不能判断是支付宝还是微信。这里不会进来");
                    }
                } else {
                    // Without a QR amount, pay type 10006 with the member's password switch open
                    // settles only after MemberVerifyCallback gets a passing check; every other
                    // case settles at once with no order number.
                    if (dialog.payType.payTypeID == 10006 && dialog.vipEntity.vipPasswordEntity.isOpen) {
                        new VipPasswordDialog(((LayoutDialog) dialog).mActivity,
                                dialog.vipEntity, new MemberVerifyCallback(this)).verify(dialog.vipEntity);
                    } else {
                        dialog.settleOrder(null);
                    }
                }
            }
        }
    }
}
