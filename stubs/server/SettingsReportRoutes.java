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
 * <li>.../group/coupon/prepare (couponCode): {"name", "count", "value"} of a coupon with uses
 * left (value: what one use takes off a bill), else {"message"}.</li>
 * <li>.../group/coupon/consume (couponCode, count): takes count uses; {"message"}.</li>
 * <li>.../group/coupon/revoke (couponCode): gives one use back; {"message"}.</li>
 * <li>The coupon calls' "result" is 0 when they succeeded, 1 when not.</li>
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
        if (path.endsWith("/group/coupon/prepare")) {
            if (coupon != null && (Integer) coupon[1] > 0) {
                reply.put("name", coupon[0]);
                reply.put("count", coupon[1]);
                reply.put("value", coupon[2]);
                reply.put("result", 0);
            } else {
                reply.put("message", "coupon not found or used up");
                reply.put("result", 1);
            }
        } else if (path.endsWith("/group/coupon/consume")) {
            int count = params.get("count") == null ? 1 : Integer.parseInt(params.get("count"));
            synchronized (coupons) {
                if (coupon != null && (Integer) coupon[1] >= count) {
                    coupon[1] = (Integer) coupon[1] - count;
                    reply.put("message", "used " + count + " of " + coupon[0]);
                    reply.put("result", 0);
                } else {
                    reply.put("message", "coupon not found or used up");
                    reply.put("result", 1);
                }
            }
        } else if (path.endsWith("/group/coupon/revoke")) {
            synchronized (coupons) {
                if (coupon != null) {
                    coupon[1] = (Integer) coupon[1] + 1;
                    reply.put("message", "revoked");
                    reply.put("result", 0);
                } else {
                    reply.put("message", "coupon not found");
                    reply.put("result", 1);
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
        BackendServer.send(ex, 200, BackendServer.Json.write(reply), "application/json");
        return true;
    }
}
