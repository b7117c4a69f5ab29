/*
 * Item listener for the deliveryman menu. It looks up the chosen deliveryman's permissions for the
 * current shop id and, if they may deliver or activity.bBoss is true, opens a confirm dialog
 * naming them; otherwise it shows a no-permission toast. Confirmation is handled by
 * DeliverConfirmCallback.
 */
package com.ixsalia.takeaway;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.ui.PopMenu;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;

class DeliverItemClickListener implements AdapterView.OnItemClickListener {
    final TakeOrderActivity activity;
    final TakeOrderEntity orderEntity;
    final PopMenu dialog;
    final ArrayList deliveryNames;

    DeliverItemClickListener(TakeOrderActivity activity, TakeOrderEntity orderEntity, PopMenu dialog, ArrayList deliveryNames) {
        this.activity = activity;
        this.orderEntity = orderEntity;
        this.dialog = dialog;
        this.deliveryNames = deliveryNames;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PendingOrderModel handler = new PendingOrderModel(activity.context);
        String account = new IxsaliaPreferenceManager(activity.context).getShopId();

        // The permission checked belongs to the selected deliveryman, looked up by their ID and
        // the shop id; bBoss skips that check.
        if (handler.getUserPermission(String.valueOf(activity.deliverymen.get(position).getID()), account, false).hasDeliverPermission() || activity.bBoss) {

            // This local ConfirmDialog shadows the PopMenu field, which the callback reaches
            // through this listener.
            ConfirmDialog dialog = new ConfirmDialog(activity.context, new DeliverConfirmCallback(this, position));
            dialog.setTitle(activity.context.getString(R.string.new_pos_confirm_title));
            // position indexes both deliveryNames and activity.deliverymen, so the two lists must
            // be in the same order and of the same length; the hint string is parsed as HTML.
            dialog.setMessage(Html.fromHtml(activity.context.getString(R.string.takeout_deliver_hint, deliveryNames.get(position))));
            dialog.setConfirmText(activity.context.getString(R.string.pos_confirm));
            dialog.setCancelText(activity.context.getString(R.string.pos_quit_save_hint_dialog_cancel));

            dialog.show();
        } else {
            Toast.makeText(activity.context, R.string.pos_no_permission, Toast.LENGTH_SHORT).show();
        }
    }
}
