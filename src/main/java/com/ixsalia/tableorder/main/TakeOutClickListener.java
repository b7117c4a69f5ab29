/*
 * Opens the take-out order screen when the URL binding is supported, when a waiting-payment order
 * printer exists, or when take orders is started. Otherwise it shows the take-out guide.
 */
package com.ixsalia.tableorder.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.entity.UrlBinding;
import com.ixsalia.tableorder.pos.industry.weiorder.SettingsRepository;
import com.ixsalia.tableorder.pos.industry.weiorder.TakeOutGuideActivity;
import com.ixsalia.takeaway.ConcretePosMainTakeOut;
import com.ixsalia.takeaway.TakeOrderPushHandler;

class TakeOutClickListener implements View.OnClickListener {
    final TableOrderActivity activity;

    TakeOutClickListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UrlBinding urlBinding = SettingsRepository.getInstance(activity).getUrlBinding();
        // All three conditions are read before the check, so each lookup runs on every click, even
        // when the first one already passes.
        final boolean hasWaitPaymentOrderPrinter = TakeOrderPushHandler.getOrderPrinter(activity) != null;
        final boolean isStartTakeOrder = activity.getIxsaliaPreferenceManager().isStartTakeOrder();
        if (urlBinding.isSupported() || hasWaitPaymentOrderPrinter || isStartTakeOrder) {
            Intent intent = new Intent(activity, ConcretePosMainTakeOut.class);
            Bundle bundle = new Bundle();
            // The user's permissions travel as a serializable extra under "userPermission", and
            // request code 103 identifies this screen's result in the activity's onActivityResult.
            bundle.putSerializable("userPermission", activity.permissionUserEntity.userPermission);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 103);
        } else {
            TakeOutGuideActivity.start(activity);
        }
    }
}
