/*
 * Logs each upload server response and, when it lacks "OK", creates an UploadException and prints
 * its stack trace without passing it on.
 */
package app.upload2;

import android.util.Log;

import app.client.exception.UploadException;
import com.ixsalia.network.UploadClient;

class UploadResultListener implements UploadClient.UploadCallback {
    final UploadHost host;

    UploadResultListener(UploadHost host) {
        this.host = host;
    }

    @Override
    public void onResult(String s) {
        Log.i(UploadResultListener.class.getSimpleName(), "post upload file " + s);
        // Uppercasing makes the check case-insensitive; "ok" anywhere counts, so "token" becomes
        // "TOKEN" and passes.
        if (!s.toUpperCase().contains("OK")) {
            try {
                throw new UploadException("上传服务器失败");
            } catch (UploadException e) {
                e.printStackTrace();
            }
        }
    }
}
