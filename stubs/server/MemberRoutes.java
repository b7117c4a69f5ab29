package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The cloud member list of the backend stand-in (part of stubs/server/BackendServer):
 * .../bpartner/memberlist (page from 1, page_size, filter with % wildcards) answers
 * {"result":"TRUE","message":[member row,...]} with the page of the active members kept in the
 * server's t_bpartner whose card number, phone or name holds the filter's text, newest first.
 * .../bpartner/chargedoclist (shop_id, bpartner_id) answers the member's bill as a plain HTML page:
 * the rows of t_bpartner_chargedoc that the app uploaded for that member of that shop, oldest first,
 * each with its time, amount, amount received and the balance after it.
 */
final class MemberRoutes {
    private MemberRoutes() {
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        if (path.endsWith("/bpartner/chargedoclist")) {
            chargeDocList(ex, params);
            return true;
        }
        if (!path.endsWith("/bpartner/memberlist")) {
            return false;
        }
        BackendServer.calls.add("path:bpartner/memberlist");
        int page = (int) Math.max(1, BackendServer.toLong(params.get("page"), 1));
        int size = (int) Math.max(1, BackendServer.toLong(params.get("page_size"), 20));
        String text = params.get("filter") == null ? "" : params.get("filter").replace("%", "");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : BackendServer.rows("t_bpartner")) {
            if ("Y".equals(row.get("bIsActive")) && "Y".equals(row.get("sIsMember"))
                    && (contains(row, "sNumber", text) || contains(row, "sContactMobilePhone", text) || contains(row, "sName", text))) {
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare(BackendServer.toLong(b.get("nDateTime"), 0), BackendServer.toLong(a.get("nDateTime"), 0)));
        List<Object> message = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            Map<String, Object> member = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : found.get(i).entrySet()) {
                member.put(e.getKey(), String.valueOf(e.getValue()));
            }
            message.add(member);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("result", "TRUE");
        r.put("message", message);
        BackendServer.send(ex, 200, BackendServer.Json.write(r), "application/json");
        return true;
    }

    private static void chargeDocList(HttpExchange ex, Map<String, String> params) throws IOException {
        BackendServer.calls.add("path:bpartner/chargedoclist");
        long shop = BackendServer.toLong(params.get("shop_id"), -1);
        long member = BackendServer.toLong(params.get("bpartner_id"), -1);
        List<Map<String, Object>> charges = new ArrayList<>();
        for (Map<String, Object> row : BackendServer.rows("t_bpartner_chargedoc")) {
            if (BackendServer.toLong(row.get("nShopID"), 0) == shop && BackendServer.toLong(row.get("nBPartnerID"), 0) == member) {
                charges.add(row);
            }
        }
        charges.sort((a, b) -> Long.compare(BackendServer.toLong(a.get("nDateTime"), 0), BackendServer.toLong(b.get("nDateTime"), 0)));
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Member bill</title></head><body>"
                + "<table><tr><th>Time</th><th>Amount</th><th>Received</th><th>Balance</th></tr>");
        for (Map<String, Object> charge : charges) {
            html.append("<tr><td>").append(time.format(new Date(BackendServer.toLong(charge.get("nDateTime"), 0))))
                    .append("</td><td>").append(amount(charge.get("fChargeAmount")))
                    .append("</td><td>").append(amount(charge.get("fReceived")))
                    .append("</td><td>").append(amount(charge.get("fNewAmount"))).append("</td></tr>");
        }
        html.append("</table></body></html>");
        BackendServer.send(ex, 200, html.toString(), "text/html");
    }

    private static String amount(Object value) {
        try {
            return String.format(Locale.ROOT, "%.2f", Double.parseDouble(String.valueOf(value)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static boolean contains(Map<String, Object> row, String column, String text) {
        Object value = row.get(column);
        return value != null && String.valueOf(value).contains(text);
    }
}
