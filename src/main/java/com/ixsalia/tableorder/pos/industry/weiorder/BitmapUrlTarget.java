/*
 * Turns a received bitmap into a string through QrCodeUtils2 and stores it as the URL of the
 * owner's current info. A non-empty full-scale result is also saved to the shop QR code path.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.graphics.Bitmap;

import com.bumptech.glide.d.a.f_2;
import com.bumptech.glide.d.b.b_2;
import com.ixsalia.pos.ShopQrCodeHelper;
import com.ixsalia.util.QrCodeUtils2;

class BitmapUrlTarget extends f_2<Bitmap> {
    final BitmapUrlLoader owner;

    BitmapUrlTarget(BitmapUrlLoader owner) {
        this.owner = owner;
    }

    @Override
    public void a(Bitmap bitmap, b_2<? super Bitmap> glideAnimation) {
        // Scale 1.0 is tried first. The half-scale result is stored as is, even when null or
        // empty, and is not saved to a path.
        String scaledBitmap = QrCodeUtils2.decodeScaledBitmap(bitmap, owner.context, 1.0f);
        if (scaledBitmap == null || "".equals(scaledBitmap)) {
            // retry at half scale when the full-scale attempt yields nothing
            scaledBitmap = QrCodeUtils2.decodeScaledBitmap(bitmap, owner.context, 0.5f);
        } else {
            owner.saveToPath(scaledBitmap, ShopQrCodeHelper.getQrCodePath(owner.context));
        }
        owner.currentInfo.setUrl(scaledBitmap);
    }
}
