package com.ixsalia.member.model;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.entity.Transaction;

import java.util.ArrayList;

/**
 * The bonus of a top-up from the shop's recharge bonus rules ("recharge X, get Y", MemberDatabase):
 * the bonus of the highest rule whose recharge amount the top-up reaches, 0 below every rule. The
 * rules are read at the first calculation after reset, so a reset picks up changed rules.
 */
public class GiftCalculator {
    private final Context context;
    private ArrayList<Transaction> rules;

    public GiftCalculator(Context context) {
        this.context = context;
    }

    public void reset() {
        rules = null;
    }

    public double calculateGiftAmount(double amount) {
        if (rules == null) {
            rules = new ArrayList<>();
            MemberDatabase db = new MemberDatabase(context);
            Cursor c = db.queryRechargePrivileges(0, Integer.MAX_VALUE);
            db.close();
            while (c.moveToNext()) {
                Transaction rule = new Transaction();
                rule.price = c.getDouble(1);
                rule.discount = c.getDouble(2);
                rules.add(rule);
            }
            c.close();
        }
        double gift = 0;
        // The rules come lowest recharge amount first.
        for (Transaction rule : rules) {
            if (rule.price <= amount) {
                gift = rule.discount;
            }
        }
        return gift;
    }
}
