/*
 * Parses a decimal string into an Integer and passes it to ConnectionManager.setDebug. It needs no
 * authorisation and sends no reply to the receiver.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;

public class DebugHandler implements CommandHandler<Integer> {
    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return false;
    }

    @Override
    public Integer parse(String data) {
        // A null or empty string yields null, which execute passes on as is. Non-numeric text
        // makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return Integer.parseInt(data);
    }

    @Override
    public void execute(Integer data, ResultReceiver resultReceiver) {
        ConnectionManager.setDebug(data);
    }

}
