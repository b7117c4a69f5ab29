package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member SMS service of the backend stand-in (part of stubs/server/BackendServer). Each shop has
 * its SMS settings and the messages it has left; a marketing message goes to the phones it names
 * and costs one message a phone for each 69 characters begun. Answers are JSON {"success":..}.
 * <ul>
 * <li>.../vip/get-sms-setting (shop_id): the settings, under "data".</li>
 * <li>.../vip/update-sms-setting (shop_id, sms_enabled, sms_marketing, sms_notify, sms_reminder):
 * stores them.</li>
 * <li>.../vip/send-mass-discount-messages (shop_id, phones comma-separated, content): sends when
 * enough messages are left, else "success":"FALSE".</li>
 * <li>.../vip/show-send-list (shop_id, page, size): a page of the messages sent, newest first.</li>
 * </ul>
 */
public final class MarketingRoutes {
    private static final Map<String, Map<String, Object>> settings = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<>());

    private MarketingRoutes() {
    }

    static void reset() {
        settings.clear();
        sent.clear();
    }

    /** The messages sent so far, oldest first: event_id, event_type, time_stamp, phone, content. */
    public static List<Map<String, String>> sent() {
        return new ArrayList<>(sent);
    }

    /** The SMS settings the stand-in keeps for a shop; no message is left until a test puts sms_quantity_left. */
    public static Map<String, Object> settingsOf(String shopId) {
        return settings.computeIfAbsent(shopId, k -> {
            Map<String, Object> s = new ConcurrentHashMap<>();
            for (String key : new String[]{"sms_enabled", "sms_marketing", "sms_notify", "sms_reminder"}) {
                s.put(key, "0");
            }
            s.put("sms_quantity_left", 0);
            return s;
        });
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        String shop = String.valueOf(BackendServer.firstOf(params, "shop_id", "shopid"));
        Map<String, Object> r = new LinkedHashMap<>();
        if (path.endsWith("/vip/get-sms-setting")) {
            BackendServer.calls.add("path:vip/get-sms-setting");
            r.put("success", "TRUE");
            r.put("data", new LinkedHashMap<>(settingsOf(shop)));
        } else if (path.endsWith("/vip/update-sms-setting")) {
            BackendServer.calls.add("path:vip/update-sms-setting");
            Map<String, Object> s = settingsOf(shop);
            for (String key : new String[]{"sms_enabled", "sms_marketing", "sms_notify", "sms_reminder"}) {
                if (params.containsKey(key)) {
                    s.put(key, params.get(key));
                }
            }
            r.put("success", "TRUE");
        } else if (path.endsWith("/vip/send-mass-discount-messages")) {
            BackendServer.calls.add("path:vip/send-mass-discount-messages");
            Map<String, Object> s = settingsOf(shop);
            String content = params.get("content") == null ? "" : params.get("content");
            String phoneList = params.get("phones") == null ? "" : params.get("phones").trim();
            String[] phones = phoneList.isEmpty() ? new String[0] : phoneList.split(",");
            int cost = phones.length * ((content.length() + 68) / 69);
            int left = ((Number) s.get("sms_quantity_left")).intValue();
            if (phones.length == 0 || content.isEmpty() || cost > left) {
                r.put("success", "FALSE");
                r.put("Msg", phones.length == 0 ? "no recipient" : content.isEmpty() ? "no content" : "not enough messages left");
            } else {
                for (String phone : phones) {
                    Map<String, String> message = new LinkedHashMap<>();
                    message.put("event_id", String.valueOf(sent.size() + 1));
                    message.put("event_type", "PROMOTION");
                    message.put("time_stamp", String.valueOf(System.currentTimeMillis()));
                    message.put("phone", phone.trim());
                    message.put("content", content);
                    sent.add(message);
                }
                s.put("sms_quantity_left", left - cost);
                r.put("success", "TRUE");
                r.put("sms_quantity_left", left - cost);
            }
        } else if (path.endsWith("/vip/show-send-list")) {
            BackendServer.calls.add("path:vip/show-send-list");
            int page = (int) BackendServer.toLong(params.get("page"), 0);
            int size = (int) BackendServer.toLong(params.get("size"), 20);
            List<Map<String, String>> all = sent();
            Collections.reverse(all);
            r.put("success", "TRUE");
            r.put("list", all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size())));
        } else {
            return false;
        }
        BackendServer.send(ex, 200, BackendServer.Json.write(r), "application/json");
        return true;
    }
}
