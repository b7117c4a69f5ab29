package com.ixsalia.message;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.util.HttpRequestUtil;

import java.util.HashMap;

/**
 * Registers this device with the message backend, so that messages of the shop are written for
 * it; the param is the device JSON {shopid, deviceid, devicetype}. The callback gets the
 * backend's answer ("1" registered, "0" refused), "-1" without network and "0" when the request
 * failed.
 */
class ReportDeviceTask extends AsyncTask<String, Void, String> {

    private final MessageHelper.ResultCallback callback;

    private ReportDeviceTask(MessageHelper.ResultCallback callback) {
        this.callback = callback;
    }

    static ReportDeviceTask create(MessageHelper.ResultCallback callback) {
        return new ReportDeviceTask(callback);
    }

    static String reportUrl() {
        return RootUrlParameter.interfaceUrl + "message/device-report";
    }

    @Override
    protected String doInBackground(String... params) {
        HashMap<String, String> form = new HashMap<>();
        form.put("data", params[0]);
        form.put("version", MessageHelper.getVersion());
        String result = HttpRequestUtil.post(reportUrl(), RootApplication.getApplication(), form);
        return TextUtils.isEmpty(result) ? "0" : result.trim();
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
