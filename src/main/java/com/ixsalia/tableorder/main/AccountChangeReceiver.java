/*
 * Reacts to the "pos_change_account" broadcast by showing a tip toast, starting LoginActivity as
 * the root of a fresh task and finishing the table-order activity; every other action is ignored.
 */
package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.R;

class AccountChangeReceiver extends BroadcastReceiver {

    private final TableOrderActivity activity;

    AccountChangeReceiver(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if ("pos_change_account".equals(action)) {
            Toast.makeText(context, R.string.account_change_tip, Toast.LENGTH_SHORT).show();

            Intent intent3 = new Intent();
            intent3.setClass(activity.getActivity(), LoginActivity.class);
            intent3.putExtra("SyncIntentExtraName", 1);
            // NEW_TASK together with CLEAR_TASK drops every activity already in the task, so Back
            // cannot return to the screens of the old session.
            intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent3);
            if (!activity.isFinishing())
                activity.finish();
        }
    }

}
