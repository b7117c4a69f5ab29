/*
 * Accepts one takeaway order on click. With take-order permission, it broadcasts action_openbox,
 * prints the order and sends its id to acceptOrders, then removes the row at position from the
 * activity's list and refreshes. Without permission, it only shows a no-permission toast.
 */
package com.ixsalia.takeaway;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.entity.TakeOrderEntity;

import java.util.ArrayList;

class AcceptOrderClickListener implements View.OnClickListener {
    final TakeOrderActivity activity;
    final TakeOrderEntity orderEntity;
    final String orderId;
    final int position;

    AcceptOrderClickListener(TakeOrderActivity activity, TakeOrderEntity orderEntity, String orderId, int position) {
        this.activity = activity;
        this.orderEntity = orderEntity;
        this.orderId = orderId;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(activity.userPermission.hasTakeOrderPermission()){
            activity.context.sendBroadcast(new Intent("action_openbox"));

            activity.orderHandler.printOrder(orderEntity);
            // acceptOrders takes a list, so the single id is wrapped in a one-element list.
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(orderId);

            activity.orderHandler.acceptOrders(arrayList, activity.clickCallBack, 0);

            // The entity is read before removal, so onOrderRemoved receives the row being dropped;
            // position must still match the list at click time.
            TakeOrderEntity reorderEntity = activity.list.get(position);
            activity.onOrderRemoved(reorderEntity);

            activity.list.remove(position);

            activity.notifyDataSetChanged();
        }else{
            Toast.makeText(activity.context, R.string.pos_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
