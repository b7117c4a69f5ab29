package com.ixsalia.tableorder.main;

import android.os.Handler;
import android.os.Looper;

import app.pay.settings.PosSettings;

import com.ixsalia.entity.VipEntity;
import com.ixsalia.models.VipModel;

/**
 * Runs before a member-card payment settles: reads the member's stored balance and checks that
 * the payment leaves it no lower than the member settings allow, that is not below zero, or with
 * member credit on not below minus the credit limit. Within it the sale settles; beyond it
 * ProductCodeWarningRunnable says so and the settlement stays open. This credit-limit rule is
 * read from the warning string's name (membership_allows_negative_values_toomuch) and the
 * member-credit setting (PosSettings: member credit on, credit limit amount).
 */
class ProductCodeCheckThread extends Thread {
    final DiscountInputDialog owner;
    private final String orderNo;
    private final double amount;

    ProductCodeCheckThread(DiscountInputDialog owner, String orderNo, double amount) {
        this.owner = owner;
        this.orderNo = orderNo;
        this.amount = amount;
    }

    @Override
    public void run() {
        VipModel model = new VipModel(owner.getContext());
        VipEntity stored;
        try {
            stored = model.getVipEntityById(String.valueOf(owner.vipEntity.ID));
        } finally {
            model.close();
        }
        double balance = stored != null ? stored.balance : owner.vipEntity.balance;
        PosSettings settings = PosSettings.getInstance();
        double credit = settings.isMemberOnCreditEnabled() ? settings.getCreditLimitAmount() : 0;
        Handler main = new Handler(Looper.getMainLooper());
        if (balance - amount < -credit - 0.000001) {
            main.post(new ProductCodeWarningRunnable(this));
        } else {
            main.post(() -> owner.settle(orderNo, true));
        }
    }
}
