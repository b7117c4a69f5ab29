/*
 * Switches the pay screen between the barcode panel and the QR-code panel when one of the two tabs
 * is tapped. Each tap first stops any running payRequester, highlights the chosen tab and maps the
 * order's pay mode to its counterpart for the other panel. The new mode is saved in PosSettings. A
 * switch between modes 5 and 8 also sets and shows a new order number. Every tap ends by
 * refreshing the view from the order's mode and status.
 */
package app.pay;

import android.view.View;

import app.pay.settings.PosSettings;

import com.ixsalia.payment.R;
import com.ixsalia.util.ToastUtil;

import java.util.Date;

class PayModeClickListener implements View.OnClickListener {
    final LoginCallback loginCallback;

    PayModeClickListener(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onClick(View v) {
        // The requester is stopped before the panel changes, and only the QR branch starts it
        // again, so after a barcode tap it stays stopped.
        if (null != loginCallback.payRequester) {
            loginCallback.payRequester.stop();
        }
        int i = v.getId();
        if (i == R.id.rl_barcode) {
            loginCallback.showBarcodePanel();
            loginCallback.tv_barcode_title
                    .setTextColor(loginCallback.mContext.getResources().getColor(R.color.pay_blue_color));
            loginCallback.tv_barcode_bottom.setVisibility(View.VISIBLE);
            loginCallback.tv_qrcode_title
                    .setTextColor(loginCallback.mContext.getResources().getColor(R.color.label_text_color));
            loginCallback.tv_qrcode_bottom.setVisibility(View.GONE);
            // 条码模式
            if (loginCallback.payOrder.getPayMode() == 0L) {
                // 二维码 切换条码
                loginCallback.payOrder.setPayMode(1L);
                PosSettings.getInstance().saveBarcodeMode(1);
            } else if (loginCallback.payOrder.getPayMode() == 8L) {
                loginCallback.payOrder.setPayMode(5L);
                PosSettings.getInstance().saveQrcodeMode(5);
                loginCallback.payOrder.setOrderNo(ToastUtil.generateOrderNo(true, new Date()));
                loginCallback.payView.showOrderNo(loginCallback.payOrder.getOrderNo());
            }
        } else if (i == R.id.rl_qrcode) {
            loginCallback.showQrcodePanel();
            // 二维码模式
            loginCallback.tv_qrcode_title
                    .setTextColor(loginCallback.mContext.getResources().getColor(R.color.pay_blue_color));
            loginCallback.tv_qrcode_bottom.setVisibility(View.VISIBLE);
            loginCallback.tv_barcode_title
                    .setTextColor(loginCallback.mContext.getResources().getColor(R.color.label_text_color));
            loginCallback.tv_barcode_bottom.setVisibility(View.GONE);
            // This mirrors the barcode branch: 1 becomes 0, and 5 becomes 8 with a fresh order
            // number. Any other mode is kept.
            if (loginCallback.payOrder.getPayMode() == 1L) {
                // 切换到二维码
                loginCallback.payOrder.setPayMode(0L);
                PosSettings.getInstance().saveBarcodeMode(0);
            } else if (loginCallback.payOrder.getPayMode() == 5L) {
                loginCallback.payOrder.setPayMode(8L);
                PosSettings.getInstance().saveQrcodeMode(8);
                loginCallback.payOrder.setOrderNo(ToastUtil.generateOrderNo(true, new Date()));
                loginCallback.payView.showOrderNo(loginCallback.payOrder.getOrderNo());
            }
            if (null != loginCallback.payRequester) {
                loginCallback.payRequester.restart();
            }
        }
        // This runs for every click, even when the mode did not change, so the view always
        // reflects the order's current mode and status.
        loginCallback.payView.updateState(loginCallback.payOrder.getPayMode(), loginCallback.payOrder.getOrderStatus());
    }
}
