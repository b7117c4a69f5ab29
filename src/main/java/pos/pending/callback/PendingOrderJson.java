/*
 * Converts pending orders to JSON request bodies and parses a customer JSON string back into a
 * VipProfileEntity. Both public builders first call buildOrderJson, which assembles a root object
 * with type, header and item keys. They then parse its string again and add a changed_item key: an
 * empty string in one builder, and the current change's products in the other. Each product entry
 * is appended through OpenTableUtils.appendOrderProduct with a timestamp chosen for that product.
 */
package pos.pending.callback;

import com.ixsalia.entity.VipProfileEntity;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂单相关的 Json 构建与解析工具类
 */
public class PendingOrderJson {

    /**
     * Here changed_item is an empty string rather than an empty array, so readers get a different
     * JSON type than buildChangedItemsJson produces.
     */
    public static String buildOrderJsonWithEmptyChanges( VipProfileEntity customer, PendingFullOrderDetail orderData, String status ) throws JSONException {
        final String body = buildOrderJson(orderData, status);
        final JSONObject root = new JSONObject(body);
        root.put("changed_item", "");
        return root.toString();
    }

    private static String buildOrderJson(PendingFullOrderDetail orderData, String status) throws JSONException {
        // One timestamp is taken up front, so the header fallback and every product without its
        // own time share the same value.
        final long now = System.currentTimeMillis();
        JSONObject root = new JSONObject();
        root.put("type", "order");
        JSONObject header = new JSONObject();
        header.put("order_type", orderData.header.orderType);
        header.put("order_no", orderData.header.orderNo);
        header.put("discount", orderData.header.discount);
        // Several JSON keys differ from the fields they read: partner_id holds vipId, header_text
        // holds externalOrderNo, and partner_mobile holds pickupCode, which createPhoneOrder fills
        // with the customer's phone.
        header.put("partner_id", orderData.header.vipId);
        header.put("header_text", orderData.header.externalOrderNo);
        header.put("partner_name", orderData.header.partnerName);
        header.put("partner_mobile", orderData.header.pickupCode);
        header.put("firstPayType", orderData.header.firstPayType);
        header.put("firstPayTypeName", orderData.header.firstPayName);
        header.put("firstPayValue", orderData.header.firstPayValue);
        header.put("firstSubTypeId", orderData.header.firstPayExtraId);
        header.put("secondPayType", orderData.header.secondPayType);
        header.put("secondPayTypeName", orderData.header.secondPayName);
        header.put("secondPayValue", orderData.header.secondPayValue);
        header.put("secondSubTypeId", orderData.header.secondPayExtraId);
        header.put("user_id", orderData.header.userId);
        header.put("shop_id", orderData.header.shopId);

        // Status "3" forces create_time to 0; status.equals throws NullPointerException on a null
        // status, so callers must pass one.
        if (status.equals("3")) {
            header.put("create_time", 0);
        } else {
            Date createTime = orderData.header.createTime;
            if (createTime != null) {
                final long createTimeInMillis = createTime.getTime();
                // A non-positive stored time is replaced with now: getTime() of 0 yields the
                // current millis, while 5000 is kept as is.
                header.put("create_time", createTimeInMillis <= 0 ? now : createTimeInMillis);
            } else {
                header.put("create_time", now);
            }
        }
        header.put("order_status", status);
        root.put("header", header);
        JSONArray items = new JSONArray();
        for (PendingFullOrderDetail.OrderProduct orderShape : orderData.baseProducts) {
            OpenTableUtils.appendOrderProduct(items, orderShape, now);
        }
        // 修改记录中的商品使用修改时间，没有修改时间时使用当前时间
        for (PendingFullOrderDetail.OrderModifyEntry cartChange : orderData.modifyEntries) {
            for (PendingFullOrderDetail.OrderProduct orderShape : cartChange.products) {
                // modifyTime must be non-null, because getTime() is called on it without a check.
                if (cartChange.modifyTime.getTime()> 0) {
                    OpenTableUtils.appendOrderProduct(items, orderShape, cartChange.modifyTime.getTime());
                } else {
                    OpenTableUtils.appendOrderProduct(items, orderShape, now);
                }
            }
        }
        root.put("item", items);
        return root.toString();
    }

    /**
     * Never returns null; if the string is not valid JSON, the JSONObject constructor throws, and
     * the new entity comes back with none of these fields set. Missing keys give "" for strings,
     * NaN for doubles and 0 for ints and longs.
     */
    public static VipProfileEntity parseCustomerEntity(String jsonString) {
        VipProfileEntity result = new VipProfileEntity();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            result.card = jsonObject.optString("card");
            result.balance = jsonObject.optDouble("balance");
            result.ID = jsonObject.optLong("ID");
            result.name = jsonObject.optString("name");
            result.phone = jsonObject.optString("phone");
            result.createTime = jsonObject.optString("createTime");
            result.lastestTime = jsonObject.optString("lastestTime");
            result.discount = jsonObject.optDouble("discount");
            result.point = jsonObject.optInt("point");
            result.status = jsonObject.optString("status");
            result.setBirthday(jsonObject.optString("birthday"));
            result.consumeTimes = jsonObject.optInt("consumeTimes");
            result.totalConsume = jsonObject.optDouble("totalConsume");
            result.levelName = jsonObject.optString("levelName");
            result.levelNumber = jsonObject.optLong("levelNumber");
            result.address = jsonObject .optString("address");
            // wechatId is read from the key area and alipayId from landMank; createPhoneOrder
            // later joins them with address into externalOrderNo.
            result.wechatId    = jsonObject.optString("area");
            result.alipayId = jsonObject.optString("landMank");
            // Only the exact string "Y" sets the flag; a missing key yields "", and therefore
            // false.
            result.marketingOptIn = "Y".equals(jsonObject.optString("isMemBer"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 生成订单 Json，并把本次修改的商品放入 changed_item
     */
    public static String buildChangedItemsJson(PendingFullOrderDetail currentOrder, PendingFullOrderDetail.OrderModifyEntry cartChange, String aduiOrderStatus) throws JSONException {
        final long now = System.currentTimeMillis();
        // Products in changed_item are stamped with now, whereas modify entries inside item use
        // their own modifyTime.
        String body = buildOrderJson(currentOrder, aduiOrderStatus);
        JSONObject root = new JSONObject(body);
        JSONArray cartItems = new JSONArray();
        // A null cartChange yields an empty changed_item array, not the empty string used by
        // buildOrderJsonWithEmptyChanges.
        if (cartChange != null) {
            for (PendingFullOrderDetail.OrderProduct orderShape : cartChange.products) {
                OpenTableUtils.appendOrderProduct(cartItems, orderShape, now);
            }
        }
        root.put("changed_item", cartItems);
        return root.toString();
    }
}
