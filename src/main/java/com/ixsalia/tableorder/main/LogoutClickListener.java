/*
 * Handles the logout menu item: it records the click, ends the session, asks the activity to
 * prompt before quitting, then closes the popup menu.
 */
package com.ixsalia.tableorder.main;

import android.view.View;

import app.pay.session.SessionManager;
import app.pay.stats.ClickLogger;

class LogoutClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    LogoutClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickLogger.logClick(activity, "注销登陆");
        SessionManager.logout(activity);
        activity.promptBeforeQuit();
        activity.popupWindow.dismiss();
    }
}
