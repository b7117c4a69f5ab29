/*
 * Handles the responses to a QR-code payment request started from the discount dialog. Each
 * message first hides the progress view and re-enables the buttons. Range errors and service
 * errors become toasts. A SYSTEMERROR err_code under 40004 or 10000 retries with the response's
 * total_amount_pay. A 10000 response with no err_code builds the QR bitmap and opens a
 * PayMonitorDialog for the order. It also mirrors the code on the secondary screen when one is
 * present and shows it in the dialog.
 */
package com.ixsalia.tableorder.main;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.payment.monitor.PayMonitorDialog;

import com.google.zxing.WriterException;
import com.ixsalia.pos.AliPayPreorderDetail;
import com.ixsalia.pos.NumberFormatUtil;
import com.ixsalia.pos.server.ServerUrls;
import com.ixsalia.tableorder.R;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.QrCodeUtils;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class QrPayResultHandler extends Handler {
    final DiscountInputDialog dialog;

    QrPayResultHandler(DiscountInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        dialog.progressView.setVisibility(View.GONE);
        dialog.setButtonsEnabled(true);
        switch (msg.what) {
            case 1:
                ToastUtil.showToast("请保证折扣金额金额处于0.01~100000000之间");
                break;
            case 2:
                ToastUtil.showToast("请保证非折扣金额金额处于0.01~100000000之间");
                break;
            case 0:
                ToastUtil.showToast(R.string.pos_alipay_AMOUNT_IS_OUT_RANG);
                break;
            case -1:
                ToastUtil.showToast(R.string.pos_can_not_use_normally);
                break;
            case 40004:
                HashMap<String, Object> approveInfo = (HashMap<String, Object>) msg.obj;
                // Only SYSTEMERROR leads to a retry. Any other err_code under 40004 is ignored
                // after the view reset.
                if ("SYSTEMERROR".equals(approveInfo.get("err_code"))) {
                    String orderPrice = (String) approveInfo.get("total_amount_pay");
                    if (orderPrice == null) {
                        ToastUtil.println("打印微信二维码之前，没有传需要支付的金额");
                        dialog.setButtonsEnabled(true);
                        return;
                    }
                    dialog.retryWithAmount(orderPrice);
                }
                break;
            case 10000:
                HashMap<String, Object> approveInfo2 = (HashMap<String, Object>) msg.obj;
                // This is read before the branch so the retry and the QR path share it. When it is
                // missing, neither path can continue and the handler returns early.
                String orderPrice2 = (String) approveInfo2.get("total_amount_pay");
                if ("SYSTEMERROR".equals(approveInfo2.get("err_code"))) {
                    if (orderPrice2 == null) {
                        ToastUtil.println("打印微信二维码之前，没有传需要支付的金额");
                        return;
                    }
                    dialog.retryWithAmount(orderPrice2);
                } else {
                    // A 10000 response that carries a different err_code falls through without any
                    // reaction.
                    if (!approveInfo2.containsKey("err_code")) {
                        // The buttons are disabled for the QR flow. The early return below turns
                        // them back on.
                        dialog.setButtonsEnabled(false);
                        String uuid = (String) approveInfo2.get("code_url");
                        if (orderPrice2 == null) {
                            ToastUtil.println("打印微信二维码之前，没有传需要支付的金额");
                            dialog.setButtonsEnabled(true);
                            return;
                        }
                        // This preorder detail supplies the amount sent to the monitor, and it is
                        // shown again beside the QR code.
                        AliPayPreorderDetail result = dialog.createPreorderDetail(2, orderPrice2);
                        Bitmap bitmap = null;
                        HashMap<String, String> parameter = new HashMap<>();
                        //商户系统的单据号
                        parameter.put("out_trade_no", dialog.outTradeNo);
                        //金额
                        parameter.put("total_amount", NumberFormatUtil.formatFixed(result.amount, 2));
                        IxsaliaPreferenceManager preferenceManager = dialog.activity.getIxsaliaPreferenceManager();
                        parameter.put("shop_id", preferenceManager.getShopId());
                        parameter.put("user_id", preferenceManager.getUserId());
                        parameter.put("pay_type", "qr_code");

                        try {
                            // If encoding fails, the exception is printed and bitmap stays null
                            // for the steps below.
                            bitmap = QrCodeUtils.createQrBitmap(uuid, 250);
                        } catch (WriterException e) {
                            e.printStackTrace();
                        }

                        // The monitor polls WeChat's query and cancels through WeChat's reverse.
                        dialog.payMonitorDialog = new PayMonitorDialog(dialog.mActivity, parameter, dialog.payDialogCallback, ServerUrls.wxQueryUrl, ServerUrls.wxReverseUrl);
                        if (dialog.dualScreenPresentation != null) {
                            //副屏显示二维码
                            dialog.dualScreenPresentation.getImageManager().showWechatQrcode(new BitmapDrawable(bitmap));
                        }
                        // The dismiss listener is attached after show and is given this handler.
                        dialog.payMonitorDialog.show();
                        dialog.payMonitorDialog.setOnDismissListener(new PayDismissListener(this));

                        dialog.showQrCode(bitmap, result);
                    }
                }
                break;
            case 10003:
                HashMap<String, Object> approveInfo3 = (HashMap<String, Object>) msg.obj;
                ToastUtil.showToast("" + approveInfo3.get("sub_msg"));
                break;

            case 4:
                ToastUtil.showToast(R.string.pos_pre_server_is_error);
                break;
        }

    }
}
