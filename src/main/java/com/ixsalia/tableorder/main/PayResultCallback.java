/*
 * Relays the payment callbacks of one trade to DiscountInputDialog: a status change marks the
 * payment succeeded or failed, and a ready QR bitmap becomes a preorder detail. That detail is
 * shown in the QR dialog and, when a second screen is present, there too; an auth code stores the
 * trade number.
 */
package com.ixsalia.tableorder.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.pay.LoginCallback;
import com.ixsalia.pos.AliPayPreorderDetail;
import com.ixsalia.util.ToastUtil;

/**
 * Routes payment callbacks of one QR trade back to the discount dialog; payAmount is the amount
 * the trade asks, shown with its QR code.
 */
class PayResultCallback implements LoginCallback.PayCallback {
    final DiscountInputDialog dialog;
    final String payAmount;

    PayResultCallback(DiscountInputDialog dialog, String payAmount) {
        this.dialog = dialog;
        this.payAmount = payAmount;
    }

    @Override
    public void onPayMethodChanged(long id, boolean status) {
        // For type codes 5 and 1 the pay state is refreshed with true after the success or failure
        // is recorded; other types get no refresh here.
        if (status) {
            dialog.onPaySuccess(id);
        } else {
            dialog.onPayFailed(id);
        }
        if (dialog.selectedPayType.typeCode == 5 || dialog.selectedPayType.typeCode == 1) {
            dialog.refreshPayState(true);
        }
    }

    @Override
    public void onQrCodeReady(Bitmap bitmap) {
        AliPayPreorderDetail newPayment;
        // 按支付类型生成预下单详情，并把二维码显示到客显上
        if (dialog.selectedPayType.typeCode == 8 || dialog.getSelectedPayItem() != null && dialog.getSelectedPayItem().payTypeID == 10009) {
            newPayment = dialog.createPreorderDetail(2, payAmount);
            if (dialog.dualScreenPresentation != null) {
                dialog.dualScreenPresentation.getImageManager().showWechatQrcode(new BitmapDrawable(dialog.getContext().getResources(), bitmap));
            }
        } else if (dialog.selectedPayType.typeCode == 0 || dialog.getSelectedPayItem() != null && dialog.getSelectedPayItem().payTypeID == 10007) {
            newPayment = dialog.createPreorderDetail(1, payAmount);
            if (dialog.dualScreenPresentation != null) {
                dialog.dualScreenPresentation.getImageManager().showAlipayQrcode(new BitmapDrawable(dialog.getContext().getResources(), bitmap));
            }
        } else {
            newPayment = null;
        }
        if (newPayment != null) {
            // Only a newly opened table copies its typed name into the preorder; otherwise
            // tableName is left untouched here.
            if (dialog.isNewOpenTable) {
                newPayment.tableName = dialog.tableNameView.getText().toString();
            }
            dialog.qrCodeDialog.show(dialog.buildQrCodeInfo(bitmap, newPayment));
        } else {
            ToastUtil.showMessage("支付类型出错");
        }
    }

    @Override
    public void onPayAuthCode(String outTradeNo) {
        // Updates only the dialog's trade number.
        dialog.outTradeNo = outTradeNo;
    }
}
