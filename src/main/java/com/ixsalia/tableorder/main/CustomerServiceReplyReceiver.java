/*
 * Records a "customer_service_reply" broadcast on the activity. Only a non-null "version_id" extra
 * sets hasNewReply and shows the red dot on the more button.
 */
package com.ixsalia.tableorder.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixsalia.tableorder.R;

class CustomerServiceReplyReceiver extends BroadcastReceiver {
    final TableOrderActivity activity;

    CustomerServiceReplyReceiver(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("customer_service_reply".equals(intent.getAction())) {
            // This is assigned even when the extra is null, so a reply without "version_id" clears
            // any version stored earlier.
            activity.newReplyVersion = intent.getStringExtra("version_id");
            if (activity.newReplyVersion != null) {
                activity.hasNewReply = true;
                activity.findViewById(R.id.more_button_red_dot).setVisibility(View.VISIBLE);
            }
        }
    }
}
