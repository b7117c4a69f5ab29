/*
 * Shuts the connection manager down and ends the process when handed a non-null parsed integer,
 * but only while SdkUtil reports the app alive. It needs no authorisation and never answers the
 * ResultReceiver.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.util.SdkUtil;

public class ExitHandler implements CommandHandler<Integer> {
    /**
     * Filled only by setContext, so that call must come before execute.
     */
    private Context context;

    @Override
    public void setContext(Context ctx) {
        this.context = ctx;
    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public Integer parse(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return Integer.parseInt(data);
    }

    @Override
    public void execute(Integer data, ResultReceiver resultReceiver) {
        if (!SdkUtil.isAppAlive(context)) {
            return;
        }

        // Only null-ness matters here; the integer's value is never read.
        if (data == null) {
            return;
        }
        ConnectionManager.getInstance().shutdown(context);
        try {
            // An interrupt only cuts the 300 ms pause short; System.exit(0) still runs after it.
            Thread.sleep(300);
        } catch (InterruptedException e) {
        }
        System.exit(0);
    }
}
