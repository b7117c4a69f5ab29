/*
 * Takes the fetched help response on the handler's thread, parses it as a long and saves it as the
 * help value in preferences.
 */
package com.ixsalia.tableorder.pos.help;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.util.Logger;
import com.ixsalia.util.StringUtils;

class HelpMessageHandler extends Handler {
    private final HelpActivity activity;

    HelpMessageHandler(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj holds the response fetched by UrlFetchThread
        Logger.d(HelpMessageHandler.class, (String) msg.obj);
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(this.activity);
        preferenceManager.saveHelpValue(StringUtils.parseLong((String) msg.obj));
        // The preference manager is opened per message and closed right after saving.
        preferenceManager.close();
    }
}
