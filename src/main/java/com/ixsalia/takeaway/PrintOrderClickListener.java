/*
 * Print button handler: with print permission it passes the clicked view and its order to
 * handlePrintClick; otherwise it shows a short no-permission toast and prints nothing.
 */
package com.ixsalia.takeaway;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.entity.TakeOrderEntity;

class PrintOrderClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;
    final TakeOrderEntity orderEntity;

    PrintOrderClickListener(TakeOrderActivity activity, TakeOrderEntity orderEntity) {
        this.activity = activity;
        this.orderEntity = orderEntity;
    }

    @Override
    public void onClick(View v) {
        if(activity.userPermission.hasPrintPermission()){
            activity.handlePrintClick(v, orderEntity);
        }else{
            Toast.makeText(activity.context, R.string.pos_no_permission, Toast.LENGTH_SHORT).show();
        }

    }
}
