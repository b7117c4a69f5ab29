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
 * Part of the backend stand-in (see BackendServer): the payment service, the app-version check,
 * the crash-report receiver and the self-repair lookup.
 * <ul>
 * <li>Payments (ServerUrls' wallet URLs): servicetest/precreate and wxservice/precreate open a
 * trade by out_trade_no; servicetest/query and wxservice/query answer its state (a trade that no
 * precreate opened does not exist). A trade stays unpaid until a test calls {@link #setPaid(String)};
 * a paid SMS package (type ALIPAY_SMS) adds its quantity to the shop's messages left (MarketingRoutes).
 * servicetest/cancel and wxservice/reverse close an unpaid trade and refund a paid one. Each
 * service knows only the trades opened at its own precreate.</li>
 * <li>interface/check-apk: a newer version is needed when the latest version set by
 * {@link #setLatestVersion} is above the posted "version".</li>
 * <li>fileHttpSender.php posted with type=crash keeps the crash report.</li>
 * <li>repair/lookup: the repair item of the posted code, from the items below.</li>
 * <li>version/info: the posted version and the one before it, each with the comments on it
 * (all shops) and their average mark.</li>
 * <li>version/info-more and version/reply-more: the posted page (ten a page) of a version's comments,
 * or of one comment's replies (topic_id).</li>
 * <li>version/comment, version/comment-info and version/reply (VersionApi's JSON posts, the request
 * bean under "content", the answer bean likewise): a shop's rating and feedback on a version, kept
 * by shop and version; its own comment read back with the replies (msg_no -6 when there is none);
 * a reply added to it.</li>
 * </ul>
 */
public final class ServiceRoutes {

    /** Trade states: out_trade_no to WAIT / PAID / CLOSED / REFUNDED. */
    private static final Map<String, String> trades = new ConcurrentHashMap<>();
    /** The trades opened at WeChat's precreate; each service knows only its own trades. */
    private static final java.util.Set<String> wechatTrades = ConcurrentHashMap.newKeySet();
    /** SMS packages bought (SmsSendThread's type ALIPAY_SMS): trade to shop_id and quantity, credited once paid. */
    private static final Map<String, String[]> smsPackages = new ConcurrentHashMap<>();
    private static volatile String lastOpened;
    private static final List<Map<String, String>> crashReports = Collections.synchronizedList(new ArrayList<>());
    /** Comments by shop id and version id: rating, content, time, replies. */
    private static final Map<String, Map<String, Object>> comments = new ConcurrentHashMap<>();
    private static volatile int latestVersionCode;
    private static volatile String latestVersionName = "";

    /** Repair codes the service desk hands out: code, title, content. */
    private static final String[][] REPAIR_ITEMS = {
            {"119001", "Rebuild the local database", "The local database is damaged. It is rebuilt and the shop's data is downloaded again."},
            {"119007", "Download the members again", "The member data on this device is downloaded again."},
    };

    private ServiceRoutes() {
    }

    static void reset() {
        trades.clear();
        wechatTrades.clear();
        smsPackages.clear();
        lastOpened = null;
        crashReports.clear();
        comments.clear();
        latestVersionCode = 0;
        latestVersionName = "";
    }

    /**
     * The payer has paid an opened trade: the next query of this trade answers paid, and an SMS
     * package's messages are added to its shop's messages left.
     */
    public static void setPaid(String outTradeNo) {
        trades.computeIfPresent(outTradeNo, (k, state) -> "PAID");
        String[] sms = smsPackages.remove(outTradeNo);
        if (sms != null) {
            MarketingRoutes.settingsOf(sms[0]).compute("sms_quantity_left", (k, left) -> ((Number) left).intValue() + Integer.parseInt(sms[1]));
        }
    }

    /** The trade the last precreate opened. */
    public static String lastOpened() {
        return lastOpened;
    }

    /** WAIT, PAID, CLOSED, REFUNDED, or null for a trade never opened. */
    public static String tradeState(String outTradeNo) {
        return trades.get(outTradeNo);
    }

    public static void setLatestVersion(int versionCode, String versionName) {
        latestVersionCode = versionCode;
        latestVersionName = versionName;
    }

    /**
     * The command server's upgrade check (service 11): a newer version is offered while a latest
     * version is set; the app compares it with its own.
     */
    static Map<String, Object> upgradeCheck() {
        Map<String, Object> r = new LinkedHashMap<>();
        boolean offered = latestVersionCode > 0;
        r.put("bIsUpgradeNeeded", offered ? "TRUE" : "FALSE");
        r.put("fVersion", offered ? latestVersionName : "0");
        if (offered) {
            r.put("sApkFileSize", "12.5M");
            r.put("sApkFileName", "ixsalia-" + latestVersionName + ".apk");
            r.put("sUpgradeDesc", "Version " + latestVersionName + "\nFaster ordering");
            r.put("sClientSettingsInJson", "{\"bIsAlertInPopUp\":\"TRUE\"}");
        }
        return r;
    }

    /** The crash reports received, each with the fields the app posted. */
    public static List<Map<String, String>> crashReports() {
        synchronized (crashReports) {
            return new ArrayList<>(crashReports);
        }
    }

    @SuppressWarnings("unchecked")
    static boolean handle(HttpExchange ex, String uriPath, Map<String, String> params) throws IOException {
        // The wallet's base URL ends with a slash before paths that start with one: "//servicetest/..."
        // reads as a host, so the path is taken from the whole request target.
        String path = ex.getRequestURI().toString().replaceFirst("\\?.*$", "");
        Map<String, Object> r = new LinkedHashMap<>();
        String trade = params.get("out_trade_no");
        if (path.endsWith("/servicetest/precreate") || path.endsWith("/wxservice/precreate")) {
            trades.putIfAbsent(trade, "WAIT");
            lastOpened = trade;
            if ("ALIPAY_SMS".equals(params.get("type"))) {
                smsPackages.put(trade, new String[]{params.get("shop_id"), params.get("quantity")});
            }
            if (path.contains("/wxservice/")) {
                wechatTrades.add(trade);
                r.put("result_code", "SUCCESS");
                r.put("code_url", "weixin://pay.local/" + trade);
            } else {
                r.put("code", "10000");
                r.put("qr_code", "https://qr.pay.local/" + trade);
            }
        } else if (path.endsWith("/servicetest/query") || path.endsWith("/wxservice/query")) {
            String state = path.contains("/wxservice/") == wechatTrades.contains(trade) ? trades.get(trade) : null;
            if (state == null) {
                // A trade that no precreate opened does not exist.
                if (path.contains("/wxservice/")) {
                    r.put("result_code", "FAIL");
                    r.put("err_code", "ORDERNOTEXIST");
                } else {
                    r.put("code", "40004");
                    r.put("sub_code", "ACQ.TRADE_NOT_EXIST");
                }
            } else if (path.contains("/wxservice/")) {
                r.put("result_code", "SUCCESS");
                r.put("trade_state", "PAID".equals(state) ? "SUCCESS" : "WAIT".equals(state) ? "NOTPAY" : "REFUNDED".equals(state) ? "REFUND" : "CLOSED");
            } else {
                r.put("code", "10000");
                r.put("trade_status", "PAID".equals(state) ? "TRADE_SUCCESS" : "WAIT".equals(state) ? "WAIT_BUYER_PAY" : "TRADE_CLOSED");
            }
            r.put("out_trade_no", trade);
        } else if (path.endsWith("/servicetest/cancel") || path.endsWith("wxservice/reverse")) {
            String state = path.contains("wxservice/") == wechatTrades.contains(trade) ? trades.get(trade) : null;
            boolean known = state != null;
            if (known) {
                trades.put(trade, "PAID".equals(state) || "REFUNDED".equals(state) ? "REFUNDED" : "CLOSED");
            }
            if (path.contains("wxservice/")) {
                r.put("result_code", known ? "SUCCESS" : "FAIL");
                r.put("recall", "N");
            } else {
                r.put("code", known ? "10000" : "40004");
                r.put("action", "REFUNDED".equals(trades.get(trade)) ? "refund" : "close");
            }
        } else if (path.endsWith("/interface/check-apk")) {
            int posted = (int) Math.min(Integer.MAX_VALUE, parseLong(params.get("version")));
            boolean needed = latestVersionCode > posted;
            r.put("bIsUpgradeNeeded", needed);
            if (needed) {
                Map<String, Object> settings = new LinkedHashMap<>();
                settings.put("bIsAlertInPopUp", true);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("nVersion", latestVersionCode);
                info.put("sVersionName", latestVersionName);
                info.put("sUpgradeDesc", "Version " + latestVersionName);
                info.put("sClientSettingsInJson", settings);
                r.put("info", info);
                r.put("downloadUrl", BackendServer.baseUrl() + "/apk/" + latestVersionCode + ".apk");
            }
        } else if (path.endsWith("fileHttpSender.php") && "crash".equals(params.get("type"))) {
            crashReports.add(new LinkedHashMap<>(params));
            r.put("success", "TRUE");
        } else if (path.endsWith("/version/info")) {
            Object parsed = BackendServer.Json.parse(params.getOrDefault("content", "{}"));
            long current = parseLong(String.valueOf(((Map<?, ?>) parsed).get("version_id")));
            List<Object> versions = new ArrayList<>();
            for (long v = current; v >= Math.max(0, current - 1); v--) {
                List<Map<String, Object>> topics = topicsOf(v);
                double sum = 0;
                for (Map<String, Object> topic : topics) {
                    sum += Double.parseDouble(String.valueOf(topic.get("rating")));
                    topic.remove("all_replies");
                }
                Map<String, Object> version = new LinkedHashMap<>();
                version.put("version", v);
                version.put("total_topic_amount", topics.size());
                version.put("average_marks", topics.isEmpty() ? null : String.format(java.util.Locale.US, "%.1f", sum / topics.size()));
                version.put("pages", Collections.singletonList(Collections.singletonMap("topics", page(topics, 1))));
                versions.add(version);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("msg_no", 0);
            answer.put("message", versions);
            r.put("content", BackendServer.Json.write(answer));
        } else if (path.endsWith("/version/info-more") || path.endsWith("/version/reply-more")) {
            Map<?, ?> req = (Map<?, ?>) BackendServer.Json.parse(params.getOrDefault("content", "{}"));
            List<Map<String, Object>> topics = topicsOf(parseLong(String.valueOf(req.get("version_id"))));
            int pageNo = (int) parseLong(String.valueOf(req.get("message_page")));
            Map<String, Object> message = new LinkedHashMap<>();
            message.put("page_no", pageNo);
            if (path.endsWith("/version/info-more")) {
                topics.forEach(topic -> topic.remove("all_replies"));
                message.put("total_topic_amount", topics.size());
                message.put("topics", page(topics, pageNo));
            } else {
                List<Object> replies = new ArrayList<>();
                for (Map<String, Object> topic : topics) {
                    if (String.valueOf(topic.get("topic_id")).equals(String.valueOf(req.get("topic_id")))) {
                        replies = (List<Object>) topic.get("all_replies");
                    }
                }
                message.put("total_reply_amount", replies.size());
                message.put("replies", page(replies, pageNo));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("msg_no", 0);
            answer.put("message", message);
            r.put("content", BackendServer.Json.write(answer));
        } else if (path.endsWith("/version/comment") || path.endsWith("/version/comment-info") || path.endsWith("/version/reply")) {
            Object parsed = BackendServer.Json.parse(params.getOrDefault("content", "{}"));
            Map<?, ?> req = parsed instanceof Map ? (Map<?, ?>) parsed : Collections.emptyMap();
            String key = req.get("shop_id") + "/" + req.get("version_id");
            Map<String, Object> comment = comments.get(key);
            Map<String, Object> answer = new LinkedHashMap<>();
            if (path.endsWith("/version/comment")) {
                comment = new LinkedHashMap<>();
                comment.put("topic_id", comments.size() + 1);
                comment.put("rating", String.valueOf(req.get("ranks")));
                comment.put("content", String.valueOf(req.get("content")));
                comment.put("time", String.valueOf(System.currentTimeMillis()));
                comment.put("replies", Collections.synchronizedList(new ArrayList<>()));
                comments.put(key, comment);
                answer.put("msg_no", 0);
            } else if (comment == null) {
                answer.put("msg_no", -6);
                answer.put("message", "no comment");
            } else if (path.endsWith("/version/reply")) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("user", String.valueOf(req.get("user_name")));
                reply.put("time", String.valueOf(System.currentTimeMillis()));
                reply.put("content", String.valueOf(req.get("content")));
                ((List<Object>) comment.get("replies")).add(reply);
                answer.put("msg_no", 0);
                answer.put("message", "reply success");
            } else {
                Map<String, Object> mine = new LinkedHashMap<>(comment);
                List<Object> replies = new ArrayList<>((List<Object>) comment.get("replies"));
                mine.put("total_reply_amount", replies.size());
                mine.put("replies", page(replies, 1));
                answer.put("msg_no", 0);
                answer.put("message", mine);
            }
            r.put("content", BackendServer.Json.write(answer));
        } else if (path.endsWith("/repair/lookup")) {
            List<Object> items = new ArrayList<>();
            for (String[] item : REPAIR_ITEMS) {
                if (item[0].equals(params.get("code"))) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", Integer.parseInt(item[0]));
                    m.put("title", item[1]);
                    m.put("content", item[2]);
                    items.add(m);
                }
            }
            r.put("success", "TRUE");
            r.put("data", items);
        } else {
            return false;
        }
        BackendServer.calls.add("path:" + path.substring(path.lastIndexOf('/', path.length() - 2)));
        BackendServer.send(ex, 200, BackendServer.Json.write(r), "application/json");
        return true;
    }

    /** A comment on a version from another shop's user, with the replies it got. */
    public static void addComment(String shopId, long versionId, String user, String rating, String content, List<String> replies) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("topic_id", comments.size() + 1);
        comment.put("from_user", user);
        comment.put("rating", rating);
        comment.put("content", content);
        comment.put("time", String.valueOf(System.currentTimeMillis()));
        List<Object> list = Collections.synchronizedList(new ArrayList<>());
        for (String reply : replies) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("user", "service");
            item.put("time", String.valueOf(System.currentTimeMillis()));
            item.put("content", reply);
            list.add(item);
        }
        comment.put("replies", list);
        comments.put(shopId + "/" + versionId, comment);
    }

    /** The comments on a version as topics, oldest first, each with its first page of replies. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> topicsOf(long version) {
        List<Map<String, Object>> topics = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : comments.entrySet()) {
            if (e.getKey().endsWith("/" + version)) {
                Map<String, Object> topic = new LinkedHashMap<>(e.getValue());
                Object user = topic.get("from_user");
                if (user == null) {
                    // Posted from the app: the account (phone) of the posting shop, the demo
                    // shop's when the shop is not one of the stand-in's accounts.
                    BackendServer.Account account = BackendServer.accountOfShop(e.getKey().substring(0, e.getKey().indexOf('/')));
                    topic.put("from_user", (account != null ? account : BackendServer.accountOfShop(null)).phone);
                }
                topic.put("topic", topic.remove("content"));
                List<Object> replies = new ArrayList<>((List<Object>) topic.get("replies"));
                topic.put("all_replies", replies);
                topic.put("replies", page(replies, 1));
                topic.put("total_reply_amount", replies.size());
                topics.add(topic);
            }
        }
        topics.sort((a, b) -> Long.compare(parseLong(String.valueOf(a.get("topic_id"))), parseLong(String.valueOf(b.get("topic_id")))));
        return topics;
    }

    /** Page pageNo (from 1) of ten. */
    private static <T> List<T> page(List<T> all, int pageNo) {
        int from = Math.max(0, (pageNo - 1) * 10);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + 10)));
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }
}
