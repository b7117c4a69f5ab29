/*
 * Parses order JSON with "header", "item" and "pay" parts into a PendingFullOrderDetail and hands
 * it to the callback. It also rewrites or reads parts of such JSON for payment, status updates,
 * request parameters and table titles. Each method parses the string it is given afresh. The only
 * shared state is the context and callback passed at construction. JSON errors are caught and
 * logged, and each method then falls back to nothing, "", the input string, or a partly filled map
 * or order. close() drops the context, so call it after the last getTableName.
 */
package com.ixsalia.mobileopentable.orderprint;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.message.MessageHelper;
import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.pos.hold.PendingFullOrderDetail;
import app.debug.log.AppInitializer;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单类
 */
@Deprecated
public abstract class OrderModel {

    protected String TAG = "OrderModel";

    /**
     * 上下文参数
     */
    protected Context mContext;

    /**
     * Receives the order parsed by handleOrderJson. When it is null, parsing still runs but the
     * result is dropped.
     */
    private OrderCallback callback;

    public OrderModel(Context context, @Nullable OrderCallback callback) {
        mContext = context;
        this.callback = callback;
    }

    /**
     * Null input is ignored. The header, item and pay parts must all be present: a missing one
     * gives "" from optString, which fails to parse, so the JSONException is logged and the
     * callback is never called. The callback gets only the order, with null header and saleDetail
     * and byJson true.
     */
    public void handleOrderJson(@Nullable String orderJson) {
        if (orderJson == null) {
            return;
        }
        try {
            final JSONObject object = new JSONObject(orderJson);
            String headerJSONObjectStr = object.optString("header");
            String itemJsArrayStr = object.optString("item");
            String pay = object.optString("pay");
            JSONArray itemJSArray = new JSONArray(itemJsArrayStr);
            JSONObject headerJSONObject = new JSONObject(headerJSONObjectStr);
            JSONObject pJSONObject = new JSONObject(pay);

            PendingFullOrderDetail liveOrder = parseOrderDetail(itemJSArray, headerJSONObject, pJSONObject);

            if (callback != null) {
                callback.onOrderReady(liveOrder, null, null, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any existing "pay" part with one built from payTypeItem. parseOrderDetail later
     * reads id, name, payable, discount and amount back, with amount becoming balanceAmount.
     * payTypeItem must be non-null. Malformed mOrder makes the method return "".
     */
    public String attachPayment(String mOrder, PosActivityPayTypeItem payTypeItem) {
        try {
            JSONObject object = new JSONObject(mOrder);
            JSONObject pay = new JSONObject();
            pay.put("id", payTypeItem.payTypeID);
            pay.put("sub_type_id", payTypeItem.nSpareField1);
            pay.put("name", payTypeItem.name);
            pay.put("payable", payTypeItem.payable);
            pay.put("amount", payTypeItem.amount);
            pay.put("discount", payTypeItem.discount);
            object.put("pay", pay);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * After this, getTableName hands a null context to AppInitializer.
     */
    public void close() {
        if (mContext != null) {
            mContext = null;
        }
    }

    /**
     * Plain concatenation with no spaces, e.g. area "Hall", name "5", number 2 gives "Hall5." plus
     * the open_table_number text plus "2".
     */
    public String getTableTitle(TableEntity entity) {
        return entity.getAreaName() + getTableName(entity) + getTableNumberSuffix(entity);
    }

    /**
     * The name comes from the entity alone. The AppInitializer is only opened with mContext and
     * closed around that read.
     */
    public String getTableName(TableEntity entity) {
        AppInitializer appInitializer = new AppInitializer(mContext);
        String tableName = entity.getTableName();
        appInitializer.close();
        return tableName;
    }

    /**
     * Table number 0 gives "" when the table has at most one number entity, or "." plus the "none"
     * text when it has several. Any other number, e.g. 3, gives "." plus the open_table_number
     * text plus "3".
     */
    public String getTableNumberSuffix(TableEntity entity) {
        final long tableNumber = entity.getNumberEntity().getTableNumber();
        if (tableNumber == 0) {
            if (entity.getNumberEntities().size() > 1) {
                return "." + RootApplication.getAppResources().getString(R.string.open_table_number_none);
            } else {
                return "";
            }
        }
        return "." + RootApplication.getAppResources().getString(R.string.open_table_number) + tableNumber;
    }

    /**
     * The header may arrive as a nested object or as a JSON string, since optString returns the
     * object's text. Either way it goes back as a nested object with only order_status and
     * table_status overwritten. A missing header or bad JSON returns orderJson unchanged.
     */
    public String updateOrderStatus(String orderJson, int orderStatus, int table_status) {
        try {
            final JSONObject object = new JSONObject(orderJson);
            String headerJSONObjectStr = object.optString("header");
            JSONObject headerJSONObject = new JSONObject(headerJSONObjectStr);
            headerJSONObject.put("order_status", orderStatus);
            headerJSONObject.put("table_status", table_status);
            object.put("header", headerJSONObject);
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderJson;
    }

    /**
     * If the header fails to parse, the map comes back empty. If order_no is missing or not
     * numeric, getLong throws after the first six entries are put, so the map lacks order_no and
     * is_test. number_id is the entity's table number, not a header value.
     */
    public HashMap<String, Object> buildOrderParams(@NonNull String orderJson, int orderStatus, @NonNull TableEntity tableEntity) {
        HashMap<String, Object> map = new HashMap<>();

        try {
            String headerJSONObjectStr = new JSONObject(orderJson).optString("header");
            JSONObject headerJSONObject = new JSONObject(headerJSONObjectStr);
            map.put("table_id", tableEntity.getID());
            map.put("number_id", tableEntity.getNumberEntity().getTableNumber());
            map.put("device_id", MessageHelper.getDeviceIdentifier());
            map.put("device_type", MessageHelper.getDeviceType());
            map.put("order_info", orderJson);
            map.put("order_status", orderStatus);
            map.put("order_no", headerJSONObject.getLong("order_no"));
            map.put("is_test", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @NonNull
    private PendingFullOrderDetail parseOrderDetail(JSONArray itemJSArray, JSONObject headerJSONObject, JSONObject pJSONObject) {
        PendingFullOrderDetail liveOrder = new PendingFullOrderDetail();
        try {
            // Missing header strings become "" and missing ints 0. A JSON order therefore never
            // has a null tableNumber, so buildReceipt always prints its table block.
            liveOrder.header.tableNumber = headerJSONObject.optString("table_no");
            liveOrder.header.sequenceNo = headerJSONObject.optInt("number_id");
            liveOrder.header.tableAreaCode = headerJSONObject.optString("district_name");
            liveOrder.header.actualPerson = headerJSONObject.optInt("actual_person");
            // The operator is the logged-in user, not a JSON value, and createTime is the moment
            // of parsing.
            liveOrder.header.operator = RootApplication.getIxsaliaPreferenceManager().getUserName();
            liveOrder.header.createTime = new Date();
            // A missing or non-numeric user_id becomes 0.
            liveOrder.header.userId = headerJSONObject.optInt("user_id");
            liveOrder.header.orderType = headerJSONObject.optInt("order_type");
            liveOrder.header.releatedId = headerJSONObject.optLong("releated_id", 0);


            // Missing pay amounts become NaN. A missing id becomes 0, which buildReceipt treats as
            // an order with no payment line.
            if (pJSONObject != null) {
                liveOrder.header.payable = pJSONObject.optDouble("payable");
                liveOrder.header.discount = pJSONObject.optDouble("discount");
                liveOrder.header.balanceAmount = pJSONObject.optDouble("amount");
                liveOrder.header.firstPayName = pJSONObject.optString("name");
                liveOrder.header.firstPayType = pJSONObject.optInt("id");
            }
            for (int i = 0; i < itemJSArray.length(); i++) {
                JSONObject item = itemJSArray.getJSONObject(i);
                String taste = item.optString("taste");
                // A non-empty taste is appended in brackets, e.g. "Noodles" with taste "spicy"
                // gives "Noodles[spicy]".
                String product_name = !TextUtils.isEmpty(taste) ? item.optString("product_name") + "[" + taste + "]" : item.optString("product_name");
                double price = item.optDouble("sale_price");
                // Missing quantity or sale_price becomes NaN. category uses getLong, so a missing
                // one throws and ends the loop; products added before it stay, and the partly
                // filled order is still returned.
                PendingFullOrderDetail.OrderProduct product = new PendingFullOrderDetail.OrderProduct(item.optDouble("quantity"), product_name, price, item.getLong("category"));
                product.itemId = item.optLong("item_id", 0);
                product.orderStatus = item.optInt("order_status", 0);
                liveOrder.baseProducts.add(product);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveOrder;
    }

    public interface OrderCallback {
        void onOrderReady(@NonNull PendingFullOrderDetail product, PendingFullOrderDetail.OrderHeader header, PendingFullOrderDetail.OrderModifyEntry saleDetail, boolean byJson);
    }
}
