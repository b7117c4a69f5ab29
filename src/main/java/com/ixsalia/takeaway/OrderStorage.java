package com.ixsalia.takeaway;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.tableorder.main.PrintOrderThread;

import java.util.HashSet;
import java.util.Set;

/**
 * 推送外卖订单的本地保存：记录最近一次推送的内容及其状态，并自动处理（打印）每张新订单。
 * An order is handled once only: its id is kept after printing, so a repeated push of the same
 * order prints nothing.
 */
class OrderStorage {

    private static final String PREFERENCES_NAME = "tdd_orders";
    private static final String KEY_LAST_PUSH = "last_push";
    private static final String KEY_LAST_PUSH_ACCEPTED = "last_push_accepted";
    private static final String KEY_LAST_PUSH_PRINTED = "last_push_printed";
    private static final String KEY_HANDLED_IDS = "handled_ids";

    final Context context;

    OrderStorage(Context context) {
        this.context = context;
    }

    /**
     * 保存推送的订单内容，替换之前保存的内容
     *
     * @param content  推送的订单内容（push_context）
     * @param accepted 是否已接单
     * @param printed  是否已打印
     */
    void updateOrders(String content, boolean accepted, boolean printed) {
        getPreferences().edit()
                .putString(KEY_LAST_PUSH, content)
                .putBoolean(KEY_LAST_PUSH_ACCEPTED, accepted)
                .putBoolean(KEY_LAST_PUSH_PRINTED, printed)
                .commit();
    }

    /**
     * 自动接单：打印未处理过的订单，并记下它的id。没有id的订单每次都打印。
     */
    void handleOrder(TakeOrderEntity order) {
        if (order == null) {
            return;
        }
        String id = order.getId();
        Set<String> handled = new HashSet<>(getPreferences().getStringSet(KEY_HANDLED_IDS, new HashSet<String>()));
        if (!TextUtils.isEmpty(id) && handled.contains(id)) {
            return;
        }
        new PrintOrderThread(context, order).start();
        if (!TextUtils.isEmpty(id)) {
            handled.add(id);
            getPreferences().edit().putStringSet(KEY_HANDLED_IDS, handled).commit();
        }
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
