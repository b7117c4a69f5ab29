package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see BackendServer): the shop settings that the POS settings screens
 * keep on the interface host (ApiUrls.GET_SHOP_INFO_URL and UPDATE_SHOP_INFO_URL). They post a JSON
 * object with shop_id and user_id; shop/update stores its other top-level fields (weshop_info,
 * payment_settings, coupons, shop fields) for that shop, shop/info answers what is stored, both as
 * {"result":"TRUE","message":...}. An unknown shop is refused.
 */
public final class PosRoutes {

    private static final Map<String, Map<String, Object>> settings = new ConcurrentHashMap<>();

    private PosRoutes() {
    }

    static void clear() {
        settings.clear();
    }

    /** What the stand-in keeps for a shop: its stored settings by name. */
    public static Map<String, Object> shopSettings(String shopId) {
        return new LinkedHashMap<>(settings.getOrDefault(shopId, new LinkedHashMap<>()));
    }

    static boolean handle(HttpExchange ex, String path, String body) throws IOException {
        boolean update = path.endsWith("/shop/update");
        if (!update && !path.endsWith("/shop/info")) {
            return false;
        }
        BackendServer.calls.add("path:" + path.substring(path.lastIndexOf("/shop/")));
        Object json = body.startsWith("{") ? BackendServer.Json.parse(body) : null;
        String shopId = json instanceof Map ? String.valueOf(((Map<?, ?>) json).get("shop_id")) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (shopId == null || BackendServer.accountOfShop(shopId) == null) {
            answer.put("result", "FALSE");
            answer.put("message", "unknown shop");
        } else if (update) {
            Map<String, Object> stored = settings.computeIfAbsent(shopId, k -> new ConcurrentHashMap<>());
            for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                String key = String.valueOf(e.getKey());
                if (!key.equals("shop_id") && !key.equals("user_id") && e.getValue() != null) {
                    stored.put(key, e.getValue());
                }
            }
            answer.put("result", "TRUE");
            answer.put("message", "");
        } else {
            answer.put("result", "TRUE");
            answer.put("message", shopSettings(shopId));
        }
        BackendServer.send(ex, 200, BackendServer.Json.write(answer), "application/json");
        return true;
    }
}
