/*
 * Fetches the client id for an app key and secret via the ConnectionManager singleton. It forwards
 * the whole Result to the receiver, whatever code it carries. The handler keeps no state and
 * requires authorisation.
 */
package com.alibaba.tcms.command;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.alibaba.tcms.ConnectionManager;
import com.alibaba.tcms.Result;
import com.alibaba.tcms.param.TagParam;

public class GetClientIdHandler implements CommandHandler<TagParam> {

    public GetClientIdHandler() {
    }

    @Override
    public void setContext(Context ctx) {

    }

    @Override
    public boolean requiresAuth() {
        return true;
    }

    @Override
    public TagParam parse(String data) {
        return TagParam.parse(data);
    }

    @Override
    public void execute(TagParam data, ResultReceiver resultReceiver) {
        // Only the app key is checked, so an empty secret is still passed to getClientId. A
        // missing key gives code 2 with resultCode -1.
        if (TextUtils.isEmpty(data.appKey)) {
            Bundle bundle = new Bundle();
            bundle.putString("data",
                    new Result<Object>(2, "参数非法或缺失").toString());
            resultReceiver.send(-1, bundle);
            return;
        }

        Result<String> appinfo = ConnectionManager.getInstance().getClientId(data.appKey, data.appSecret);
        Bundle bundle = new Bundle();
        // A failed lookup is still sent with resultCode 0, so callers have to read the code inside
        // the Result string.
        bundle.putString("data", appinfo.toString());
        resultReceiver.send(0, bundle);
    }

}
