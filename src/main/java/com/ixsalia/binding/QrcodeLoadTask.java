/*
 * Background task that writes a QR code image for a given string to a file and then shows it
 * through a QrcodeView. onPreExecute runs first on the UI thread, showing loading and clearing the
 * image. doInBackground encodes and saves the file. onPostExecute reads the file back and hands
 * the bitmap to the view.
 */
package com.ixsalia.binding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ixsalia.pos.ShopQrCodeHelper;
import com.ixsalia.util.DensityUtil;
import com.ixsalia.util.QrCodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class QrcodeLoadTask extends AsyncTask<String, Void, Boolean> {

    private Context context;
    private QrcodeView view;

    /**
     * @param context 上下文
     * @param view    二维码绑定界面
     */
    public QrcodeLoadTask(Context context,QrcodeView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        String qrcodeString = params[0];
        String qrcodePath = params[1];
        // Empty or null text skips encoding and yields false, so no image is set afterwards.
        if (TextUtils.isEmpty(qrcodeString)) {
            return false;
        } else {
            // Width and height both use the pixel value of 250 dp for this context, so the image
            // is square.
            return QrCodeUtils.saveQrCode(qrcodeString, qrcodePath,
                    DensityUtil.dpToPx(context, 250.0F), DensityUtil.dpToPx(context, 250.0F));
        }
    }

    @Nullable
    private Bitmap getBitmap(String qrcodePath) {
        if (qrcodePath == null) {
            return null;
        }
        File imageFile = new File(qrcodePath);
        Bitmap bitmap = null;
        // A missing file or a read failure yields null rather than an exception.
        if (imageFile.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(imageFile)) {
                bitmap = BitmapFactory.decodeStream(fileInputStream);
            } catch (IOException e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // loadSuccess is called whatever the result, and the image is set only when saving
        // succeeded. The bitmap is read from ShopQrCodeHelper's path rather than from the second
        // task parameter, so the two paths must match.
        if (context != null && view.isAdd()){
            view.loadSuccess();
            if (aBoolean) {
                view.setQrcodeDrawable(new BitmapDrawable(context.getResources(), getBitmap(ShopQrCodeHelper.getQrCodePath(context))));
            }
        }
    }

    @Override
    protected void onPreExecute() {
        view.load();
        view.setQrcodeDrawable(null);
    }
}
