package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The order service's group-buy coupons and take-away platform shops, for the settings' take-out
 * screens (part of stubs/server/BackendServer):
 * <ul>
 * <li>.../group/coupon/prepare (couponCode): {"name", "count"} of a coupon with uses left, else
 * {"message"}.</li>
 * <li>.../group/coupon/consume (couponCode, count): takes count uses; {"message"}.</li>
 * <li>.../group/coupon/revoke (couponCode): gives one use back; {"message"}.</li>
 * <li>Each coupon reply also holds "data": {"result" (0 when the call succeeded), "message"}, and
 * a found coupon's {"couponCode", "dealTitle", "dealValue" (what one use takes off a bill),
 * "count", "minConsume"}.</li>
 * <li>.../push/get-meituan-info and .../eleme/shop (shopid): {"shop_name"} of the platform shop
 * bound to the shop, {} when none is.</li>
 * </ul>
 * Coupons and bound shops are what a test's own call ({@link #addCoupon}, {@link #bindShop}) gives.
 */
public final class SettingsReportRoutes {
    private static final Map<String, Object[]> coupons = new ConcurrentHashMap<>();
    private static final Map<String, String> shops = new ConcurrentHashMap<>();

    private SettingsReportRoutes() {
    }

    static void reset() {
        coupons.clear();
        shops.clear();
    }

    public static void addCoupon(String code, String name, int count) {
        addCoupon(code, name, count, 0);
    }

    public static void addCoupon(String code, String name, int count, double value) {
        coupons.put(code, new Object[]{name, count, value});
    }

    /** The uses left of a coupon, or -1 when it is unknown. */
    public static int usesLeft(String code) {
        Object[] coupon = coupons.get(code);
        return coupon == null ? -1 : (Integer) coupon[1];
    }

    /** Binds the platform's (meituan or eleme) shop named shopName to shopId. */
    public static void bindShop(String platform, String shopId, String shopName) {
        shops.put(platform + ":" + shopId, shopName);
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        String code = params.get("couponCode");
        Object[] coupon = code == null ? null : coupons.get(code);
        boolean done = false;
        if (path.endsWith("/group/coupon/prepare")) {
            if (coupon != null && (Integer) coupon[1] > 0) {
                reply.put("name", coupon[0]);
                reply.put("count", coupon[1]);
                done = true;
            } else {
                reply.put("message", "coupon not found or used up");
            }
        } else if (path.endsWith("/group/coupon/consume")) {
            int count = params.get("count") == null ? 1 : Integer.parseInt(params.get("count"));
            synchronized (coupons) {
                if (coupon != null && (Integer) coupon[1] >= count) {
                    coupon[1] = (Integer) coupon[1] - count;
                    reply.put("message", "used " + count + " of " + coupon[0]);
                    done = true;
                } else {
                    reply.put("message", "coupon not found or used up");
                }
            }
        } else if (path.endsWith("/group/coupon/revoke")) {
            synchronized (coupons) {
                if (coupon != null) {
                    coupon[1] = (Integer) coupon[1] + 1;
                    reply.put("message", "revoked");
                    done = true;
                } else {
                    reply.put("message", "coupon not found");
                }
            }
        } else if (path.endsWith("/push/get-meituan-info") || path.endsWith("/eleme/shop")) {
            String shop = shops.get((path.endsWith("/eleme/shop") ? "eleme:" : "meituan:") + BackendServer.firstOf(params, "shopid", "shop_id"));
            if (shop != null) {
                reply.put("shop_name", shop);
            }
        } else {
            return false;
        }
        if (path.contains("/group/coupon/")) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("result", done ? 0 : 1);
            data.put("message", reply.get("message"));
            if (done && reply.containsKey("name")) {
                data.put("couponCode", code);
                data.put("dealTitle", coupon[0]);
                data.put("dealValue", coupon[2]);
                data.put("count", coupon[1]);
                data.put("minConsume", 1);
            }
            reply.put("data", data);
        }
        BackendServer.send(ex, 200, BackendServer.Json.write(reply), "application/json");
        return true;
    }
}
