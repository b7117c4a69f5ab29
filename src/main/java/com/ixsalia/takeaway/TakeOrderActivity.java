package com.ixsalia.takeaway;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.auth.AuthStore;
import com.ixsalia.ui.PopMenu;
import com.ixsalia.util.HttpRequestUtil;
import com.ixsalia.util.IxsaliaPreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 外卖订单列表（外卖主界面的订单适配器）：每行一个订单，待处理的订单可以接单或拒单，已接的订单可以指派配送员，每个订单都可以打印。
 * context is the take-out screen. setProcessing(true) blocks further accept clicks until the
 * current one ends.
 */
class TakeOrderActivity extends BaseAdapter {
    final AbstractPosMainTakeOut context;
    final ArrayList<TakeOrderEntity> list = new ArrayList<>();
    /** Rights of the logged-in staff member. */
    final UserPermission userPermission;
    final TakeOrderProcessor orderHandler;
    /** The logged-in staff member is the boss: he may send any staff member to deliver. */
    final boolean bBoss;
    /** Active staff of the shop, who can be sent to deliver an order. */
    final ArrayList<Deliveryman> deliverymen = new ArrayList<>();
    /** The reasons the shop can give when it refuses an order. */
    final String[] refuseReasons;
    /** The take-out screen, told of the actions taken on an order. */
    final ClickCallback clickCallBack;
    /** The order whose deliveryman menu was opened last. */
    TakeOrderEntity currentOrder;
    private boolean processing;

    TakeOrderActivity(AbstractPosMainTakeOut context) {
        this.context = context;
        this.orderHandler = context.takeoutOrderUtil;
        this.clickCallBack = context;
        this.refuseReasons = context.getResources().getStringArray(R.array.takeout_refuse_reasons);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        bBoss = AuthStore.BOSS_ROLE.equals(preferences.getUserRole());
        String userId = preferences.getUserId();
        String shopId = preferences.getShopId();
        preferences.close();
        PendingOrderModel model = new PendingOrderModel(context);
        userPermission = model.getUserPermission(userId, shopId, false);
        try (Cursor c = model.getDatabase().rawQuery(
                "select ifnull(nUserID, _id), ifnull(sUserName, sUserPhone), sUserPhone from t_user where nShopID=? and sIsActive='Y' order by _id",
                new String[]{shopId})) {
            while (c.moveToNext()) {
                deliverymen.add(new Deliveryman(c.getLong(0), c.getString(1), c.getString(2)));
            }
        } finally {
            model.close();
        }
    }

    void setData(ArrayList<TakeOrderEntity> orders) {
        list.clear();
        list.addAll(orders);
    }

    void addData(ArrayList<TakeOrderEntity> orders) {
        list.addAll(orders);
    }

    void clearData() {
        list.clear();
    }

    void setProcessing(boolean processing) {
        this.processing = processing;
    }

    boolean isProcessing() {
        return processing;
    }

    /** A row left the list: the pending count follows. */
    void onOrderRemoved(TakeOrderEntity order) {
        context.showPendingNums(AbstractPosMainTakeOut.countStatus(list, AbstractPosMainTakeOut.STATUS_PENDING));
    }

    /**
     * Tells the order server that the shop rejected the order, then reloads the list. A phone order
     * held on this POS (its id is the held order's number) leaves the held orders, as an accepted one does.
     */
    void rejectOrder(String orderId) {
        PendingOrderModel model = new PendingOrderModel(context);
        try {
            model.removeOrder(orderId);
        } finally {
            model.close();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("order_id", orderId);
        post("reject", params, true);
    }

    /**
     * Tells the order server which staff member delivers the order with this number. The row
     * already shows him (onDeliveryAssigned), so the list is not reloaded.
     */
    void assignDeliveryman(String orderNo, long deliverymanId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
        params.put("order_no", orderNo);
        params.put("deliveryman_id", String.valueOf(deliverymanId));
        post("deliver", params, false);
    }

    private void post(final String action, final HashMap<String, String> params, final boolean reload) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequestUtil.post(RootUrlParameter.sOrderUrl + action, context, params);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setProcessing(false);
                        if (reload) {
                            context.refresh();
                        }
                    }
                });
            }
        }).start();
    }

    /** A copy of an order, read back through the same fields it was built from. */
    TakeOrderEntity copyOrder(TakeOrderEntity o) {
        TakeOrderEntity copy = new TakeOrderEntity(o.getType(), o.getChannelId(), o.getId(), o.getNumber(),
                o.getAddress(), o.getName(), o.getCustomerRemark(), o.goodsList, o.getCreateTime(), o.getTimestamp(),
                o.getCouponName(), o.getShopName(), o.getPackageType(), o.getRefundReason(), o.getSerialNumber(),
                o.getStatus(), o.getSettleTime(), o.getSettleStatus(), o.getAmount(), o.getPayType(),
                o.getReceivedAmount(), o.getChangeAmount(), o.getDiscount(), o.getTax(), o.getDelivery(),
                o.getTrackingNo(), o.getExpectedDeliveryTime(), o.getCashbackAmount(), o.getPayTimestamp(),
                o.getPointsRedeemed(), o.getUpdateTime());
        return copy;
    }

    /** The order now carries its deliveryman (name in trackingNo): its row shows him. */
    void onDeliveryAssigned(TakeOrderEntity order) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(order.getId())) {
                list.set(i, order);
            }
        }
    }

    /** Prints the order as many times as the take-away print copies setting says. */
    void handlePrintClick(View v, TakeOrderEntity order) {
        new RepeatPrintThread(this, order).start();
    }

    /** Opens the menu of the shop's staff beside the row's deliver button. */
    void showDeliverymen(View anchor, TakeOrderEntity order) {
        currentOrder = order;
        ArrayList<String> names = new ArrayList<>();
        for (Deliveryman d : deliverymen) {
            names.add(d.getName());
        }
        PopMenu menu = new PopMenu(context, 200, (names.size() <= 5 ? names.size() : 5) * 33);
        menu.setItems(names);
        menu.setOnItemClickListener(new DeliverItemClickListener(this, order, menu, names));
        menu.showAtLeft(anchor);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TakeOrderEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderItemActionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.takeout_main_item, parent, false);
            holder = new OrderItemActionHolder(context, convertView);
            convertView.setTag(holder);
        } else {
            holder = (OrderItemActionHolder) convertView.getTag();
        }
        holder.bind(getItem(position), context.sourceNameOf(getItem(position).getType()), position);
        return convertView;
    }

    /** A staff member who can deliver: the id the order server knows him by, his name and phone. */
    static class Deliveryman {
        private final long id;
        private final String name;
        private final String phone;

        Deliveryman(long id, String name, String phone) {
            this.id = id;
            this.name = name;
            this.phone = phone;
        }

        long getID() {
            return id;
        }

        String getName() {
            return name;
        }

        String getPhone() {
            return phone;
        }
    }
}
