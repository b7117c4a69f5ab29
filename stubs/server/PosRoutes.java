package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see BackendServer): the shop settings that the POS settings screens
 * keep on the interface host (ApiUrls.GET_SHOP_INFO_URL and UPDATE_SHOP_INFO_URL). They post a JSON
 * object with shop_id and user_id; shop/update stores its other top-level fields (weshop_info,
 * payment_settings, coupons, shop fields; the name, address and region, and weshop_info's name and contact, also into the shop's t_shop row) for that shop, shop/info answers what is stored with the
 * shop's contact and cover picture (which the POS does not send), both as
 * {"result":"TRUE","message":...}. An unknown shop is refused. The shop page (ApiUrls.SHOP_INFO_URL,
 * shopInfo.php: a form with id, name and the whole address) is kept as "shop_page".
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
        if (path.endsWith("/shopInfo.php")) {
            BackendServer.calls.add("path:/shopInfo.php");
            Map<String, Object> page = new LinkedHashMap<>();
            for (String pair : body.split("&")) {
                String[] kv = pair.split("=", 2);
                page.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            settings.computeIfAbsent(String.valueOf(page.get("id")), k -> new ConcurrentHashMap<>()).put("shop_page", page);
            BackendServer.send(ex, 200, "{\"success\":\"TRUE\"}", "application/json");
            return true;
        }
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
            // the shop's name, address and region go into its row too, which a login downloads, and so do the
            // WeChat shop page's name and contact (ShopModel.saveWeshopInfo and getWeshopInfo)
            Object weshop = ((Map<?, ?>) json).get("weshop_info");
            for (Map<String, Object> shop : BackendServer.rows("t_shop")) {
                if (!shopId.equals(String.valueOf(shop.get("_id")))) {
                    continue;
                }
                if (((Map<?, ?>) json).get("shop_name") != null) {
                    putShopRow(shop, (Map<?, ?>) json, new String[][]{{"shop_name", "sShopName"}, {"address", "sShopAddress"}, {"country", "sProvince"}, {"city", "sCity"}, {"area", "sDistrict"}});
                }
                if (weshop instanceof Map) {
                    putShopRow(shop, (Map<?, ?>) weshop, new String[][]{{"shop_name", "sShopName"}, {"contact", "sShopContact"}});
                }
            }
            answer.put("result", "TRUE");
            answer.put("message", "");
        } else {
            Map<String, Object> message = shopSettings(shopId);
            for (Map<String, Object> shop : BackendServer.rows("t_shop")) {
                if (shopId.equals(String.valueOf(shop.get("_id")))) {
                    message.putIfAbsent("contact", shop.get("sShopContact"));
                }
            }
            message.putIfAbsent("coverFigureUrl", "");
            answer.put("result", "TRUE");
            answer.put("message", message);
        }
        BackendServer.send(ex, 200, BackendServer.Json.write(answer), "application/json");
        return true;
    }

    /** Copies the sent fields into the shop's row under their columns ({field, column} pairs) and stores it. */
    private static void putShopRow(Map<String, Object> shop, Map<?, ?> sent, String[][] columns) {
        for (String[] column : columns) {
            shop.put(column[1], sent.get(column[0]));
        }
        shop.put("nOperationTime", System.currentTimeMillis());
        BackendServer.putRow("t_shop", shop);
    }
}
