package app.pay;

import android.graphics.Bitmap;

/**
 * The pay panel's callbacks: a pay dialog tells its owner the pay method chosen, the payment QR
 * code once it is made, and the code or URL the payment service gave. Only the two shapes that
 * the member top-up (PayResultCallback) and the new member's first charge
 * (VipCreateDialogPayQrCodeCallback) implement are here; the panel itself is missing.
 */
public class LoginCallback {

    /** The top-up's shape. */
    public interface PayCallback {
        void onPayMethodChanged(long paymentMethod, boolean handDraw);

        void onQrCodeReady(Bitmap qrCode);

        void onPayAuthCode(String authCode);
    }

    /** The create dialog's shape. */
    public interface Callback {
        void onTypeChanged(long payType, boolean requestQrcode);

        void onQrCodeReady(Bitmap qrCodeBitmap);

        void onPayUrlReceived(String payUrl);
    }
}
