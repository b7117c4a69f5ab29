package com.ixsalia.takeaway;

import android.content.Context;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.AccountItem;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.models.AccountTable;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.main.PrintOrderThread;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;

import app.privilege.Order;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 外卖订单的处理：解析订单服务器返回的订单，打印订单，把本机的待处理外卖单（电话订单）转为已结账订单。
 */
class TakeOrderProcessor {
    final Context context;
    /** The take-out screen, which saves a pending order as a finished sale; null off that screen. */
    final AbstractPosMainTakeOut orderCreator;

    TakeOrderProcessor(Context context) {
        this.context = context;
        this.orderCreator = context instanceof AbstractPosMainTakeOut ? (AbstractPosMainTakeOut) context : null;
    }

    /**
     * Turns the pending orders with these numbers into finished orders in the background
     * (OrderProcessThread); callback hears once the last one is saved.
     */
    void acceptOrders(ArrayList<String> orders, ClickCallback callback, int mode) {
        new OrderProcessThread(this, orders, callback, mode).start();
    }

    /** Adds a pay line of amount, named after the shop's account accountId, else after the pay type. */
    void addPayType(AccountTable accounts, ArrayList<PosActivityPayTypeItem> payways, long accountId, int payTypeId, double amount) {
        String name = accounts.getAccountName(String.valueOf(accountId));
        payways.add(new PosActivityPayTypeItem(payTypeId, amount, name != null ? name : AccountItem.nameOf(payTypeId), 0));
    }

    /**
     * A pending order has been saved as a finished sale under its own number: the pending order
     * goes; callback, given for the last order of a batch, reloads the list.
     */
    void finishOrderCreation(String orderNo, ClickCallback callback, int mode) {
        PendingOrderModel model = new PendingOrderModel(context);
        try {
            model.removeOrder(orderNo);
        } finally {
            model.close();
        }
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * The phone orders held on this POS (pending orders kept with the customer's phone) of the
     * day date (yyyy-MM-dd), as pending rows of the source phone whose id is the pending order's
     * number; none when type is another source.
     */
    ArrayList<TakeOrderEntity> loadPendingOrders(String date, String type) {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        if (!TextUtils.isEmpty(type) && !AbstractPosMainTakeOut.SOURCE_PHONE.equals(type)) {
            return orders;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        PendingOrderModel model = new PendingOrderModel(context);
        try {
            for (PendingFullOrderDetail.OrderHeader header : model.queryOrderHeaders("")) {
                String created = header.createTime == null ? "" : format.format(header.createTime);
                if (TextUtils.isEmpty(header.pickupCode) || !created.startsWith(date)) {
                    continue;
                }
                ArrayList<CartItem> cart = new ArrayList<>();
                double amount = 0;
                PendingFullOrderDetail detail = model.getFullOrderDetail(header.orderNo);
                ArrayList<PendingFullOrderDetail.OrderProduct> products = new ArrayList<>(detail.baseProducts);
                for (PendingFullOrderDetail.OrderModifyEntry entry : detail.modifyEntries) {
                    products.addAll(entry.products);
                }
                for (PendingFullOrderDetail.OrderProduct p : products) {
                    CartItem item = new CartItem(p.id, p.name, p.price);
                    item.setQuantity(p.qty);
                    // The held line's taxes, as PendingOrderSubmitter.convert gives them.
                    if (!p.taxes.isEmpty()) {
                        item.setComponents(p.taxes);
                    }
                    item.refreshPricing();
                    cart.add(item);
                    // Priced as OrderProcessThread prices the finished sale: a line taken off comes off,
                    // a line with its taxes and service charge, as the sale stores it.
                    amount += item.getTotalWithDiscount();
                }
                // Less the order's discount, as PendingOrderSubmitter stores the sale.
                double discount = context.getResources().getBoolean(R.bool.is_DiscountConvertion)
                        ? 100.0 - StringUtils.parseDouble("" + header.discount) : StringUtils.parseDouble("" + header.discount);
                amount = ToastUtil.parseAmount(ToastUtil.roundAmount(amount * discount / 100));
                orders.add(new TakeOrderEntity(AbstractPosMainTakeOut.SOURCE_PHONE, "", header.orderNo, header.orderNo,
                        header.externalOrderNo, header.partnerName, header.remark, cart, created,
                        header.createTime == null ? 0 : header.createTime.getTime(),
                        "", "", "", "", header.serialCode, AbstractPosMainTakeOut.STATUS_PENDING, "", "",
                        amount, "", header.firstPayValue + header.secondPayValue, 0, "", "",
                        header.delivery, "", 0, 0, 0, 0, 0));
            }
        } finally {
            model.close();
        }
        return orders;
    }

    /**
     * Reads the orders of an answer: either a JSON array of orders, or an object holding the array
     * under "orders" or "data". Orders that cannot be read are skipped; an unreadable or empty
     * answer gives an empty list.
     */
    ArrayList<TakeOrderEntity> parseOrders(String result) {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            return orders;
        }
        JSONArray array;
        try {
            String text = result.trim();
            if (text.startsWith("[")) {
                array = new JSONArray(text);
            } else if (text.startsWith("{")) {
                JSONObject json = new JSONObject(text);
                array = json.optJSONArray("orders");
                if (array == null) {
                    array = json.optJSONArray("data");
                }
            } else {
                return orders;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return orders;
        }
        if (array == null) {
            return orders;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                orders.add(parseOrder(item));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return orders;
    }

    /**
     * Prints the order's receipt in the background. The receipt reads the amounts of the Order,
     * which a take-out order keeps in its own fields: its amount is due, its received amount paid;
     * its cashier is the user taking it, as a sale's settlement names them.
     */
    void printOrder(TakeOrderEntity order) {
        order.setPayable(order.getAmount());
        order.paidAmount = order.getReceivedAmount();
        ((Order) order).discount = 100;
        order.cashierName = RootApplication.getIxsaliaPreferenceManager().getUserName();
        new PrintOrderThread(context, order, PendingFullOrderDetail.createPendingOrder(order.goodsList, 2)).start();
    }

    private TakeOrderEntity parseOrder(JSONObject o) throws JSONException {
        ArrayList<CartItem> cart = new ArrayList<>();
        JSONArray products = o.optJSONArray("products");
        if (products != null) {
            for (int i = 0; i < products.length(); i++) {
                JSONObject p = products.getJSONObject(i);
                CartItem item = new CartItem(p.optLong("id"), p.optString("name"), p.optDouble("price", 0));
                item.setQuantity(p.optDouble("quantity", 1));
                item.refreshPricing();
                // What the platform collected: no service charge of this shop's bills on it.
                item.setTaxAmount(0);
                cart.add(item);
            }
        }
        TakeOrderEntity order = new TakeOrderEntity(
                o.optString("type"), o.optString("channel_id"), o.optString("id"), o.optString("number"),
                o.optString("address"), o.optString("name"), o.optString("remark"),
                cart, o.optString("create_time"), o.optLong("timestamp"),
                o.optString("coupon_name"), o.optString("shop_name"), o.optString("package_type"),
                o.optString("refund_reason"), o.optString("serial_number"), o.optString("status"),
                o.optString("settle_time"), o.optString("settle_status"),
                o.optDouble("amount", 0), o.optString("pay_type"), o.optDouble("received_amount", 0),
                o.optDouble("change_amount", 0), o.optString("discount"), o.optString("tax"),
                o.optLong("delivery"), o.optString("tracking_no"), o.optLong("expected_delivery_time"),
                o.optDouble("cashback_amount", 0), o.optLong("pay_timestamp"),
                o.optDouble("points_redeemed", 0), o.optLong("update_time"));
        // The Order's total is the order's amount: the accepted sale's discount is reckoned from it.
        order.totalAmount = order.getAmount();
        return order;
    }
}
