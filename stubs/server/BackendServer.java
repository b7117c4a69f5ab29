package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stands in for the app's own backend (the hosts in com.ixsalia.pos.hardware.RootUrlParameter,
 * com.ixsalia.pos.server.ServerUrls and ApiUrls are placeholders). It keeps shop accounts and the
 * shops' base-table rows in memory and answers the calls of the login path on 127.0.0.1:
 * <ul>
 * <li>POST .../serverCommandOperator.php, form field "ixsalia_encrypt" = Base64(DES/CBC(JSON)), as
 * common/HttpTask sends it. SERVICE_TYPE 161 logs in (LoginRequester), 163 prepares the base-table
 * sync of TABLE_NAMES (TableDataSync.requestSync), 11 is the version check. The answer is
 * Base64(DES/CBC(JSON)) followed by one terminator character, which the client cuts off.</li>
 * <li>GET .../fileHttpSender.php?NUSERID=&amp;CHECK_FLAG=&amp;IS_BYTE_ENCRYPTION_SUPPORT= hands out the
 * file the last 163 call prepared for that user: a zip of one JSON document
 * {"t_shop":[{column:value,...}],...}, its first 32 bytes XOR-ed with
 * md5hex(NUSERID + NUSERID + last character of CHECK_FLAG) (HexDigest.hashWithSuffix).</li>
 * <li>.../order/tables answers the LAN/cloud check of NetTasks.checkLanStatus with
 * {"status":true|false,"lan_server_ip":"..."} from the shop's open mode.</li>
 * <li>.../check-bpartner answers the shop's member settings; .../ota/check and .../patch/check
 * answer that no upgrade is needed.</li>
 * <li>.../message/device-report registers a shop's device for the shop's messages.</li>
 * </ul>
 * Start it with {@link #start(int)} (0 takes a free port) or from the command line with the port as
 * the only argument.
 */
public final class BackendServer {

    /** DES key and IV of the transport; the same literals as in app.crypto.DesCipher. */
    static final String DES_KEY = "ixsaliak";
    static final String DES_IV = "ixsaliav";
    /** Appended to every encrypted answer; HttpTask and LoginRequester drop the last character. */
    static final String TERMINATOR = "#";

    public static final String OPEN_MODE_CLOUD = "cloud";
    public static final String OPEN_MODE_LAN = "lan";

    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    public static final long DEMO_SHOP_ID = 1L;
    public static final long DEMO_USER_ID = 1L;
    /** Role code of the shop owner, as MenuItemClickListener compares it. */
    public static final String ROLE_OWNER = "150001";

    /** Document tables are sent by period and after the client's last id; base tables whole. */
    private static final String DOC_TABLES = ",t_productdoc,t_bpartner_chargedoc,t_accountdoc,t_bpartner_pointsdoc,t_order,t_shift,";

    private static HttpServer server;

    static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private static final Map<String, byte[]> preparedFiles = new ConcurrentHashMap<>();
    static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    /** The devices registered for the shops' messages: shop id to device id to device type. */
    private static final Map<Long, Map<String, String>> devices = new ConcurrentHashMap<>();

    private BackendServer() {
    }

    /** One shop account: the login of one user of one shop. */
    public static final class Account {
        public final String phone;
        /** Lower-case hex MD5 of the password, as the app's HexDigest.digestHex sends it. */
        public volatile String passwordHash;
        public final long shopId;
        public final long userId;
        public volatile String userRole;
        /** {@link #OPEN_MODE_CLOUD} or {@link #OPEN_MODE_LAN}: how the shop takes orders. */
        public volatile String openMode;
        /** Address of the shop's LAN server, handed out with the LAN check. */
        public volatile String lanServerIp = "";

        Account(String phone, String password, long shopId, long userId, String userRole, String openMode) {
            this.phone = phone;
            this.passwordHash = md5Hex(password);
            this.shopId = shopId;
            this.userId = userId;
            this.userRole = userRole;
            this.openMode = openMode;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int bound = start(port);
        System.out.println("backend stand-in listening on http://127.0.0.1:" + bound + "/");
    }

    /**
     * Starts the server on 127.0.0.1 with freshly seeded data, stopping one that runs already.
     *
     * @param port the port, 0 for a free one
     * @return the bound port
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        seed();
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/", BackendServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return s.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Base URL of the running server, e.g. "http://127.0.0.1:41234". */
    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds or replaces an account; a new shop also gets its t_shop and t_user rows. */
    public static Account addAccount(String phone, String password, long shopId, long userId, String openMode) {
        Account account = new Account(phone, password, shopId, userId, ROLE_OWNER, openMode);
        accounts.put(phone, account);
        Map<String, Object> user = row(userId, shopId);
        user.put("nUserID", userId);
        user.put("sUserPhone", phone);
        user.put("sUserPassword", account.passwordHash);
        user.put("sUserName", "Owner " + phone);
        user.put("sMail", "");
        user.put("nUserRole", Long.parseLong(ROLE_OWNER));
        user.put("nDeletionFlag", 0L);
        user.put("sIsActive", "Y");
        user.put("nDateTime", System.currentTimeMillis());
        putRow("t_user", user);
        return account;
    }

    public static Account account(String phone) {
        return accounts.get(phone);
    }

    /** Sets how the shop of this account takes orders: {@link #OPEN_MODE_CLOUD} or {@link #OPEN_MODE_LAN}. */
    public static void setOpenMode(String phone, String openMode) {
        accounts.get(phone).openMode = openMode;
    }

    /**
     * Adds a row to a base table, replacing the row of the same _id. The keys are the table's
     * columns in the app's database (src/main/db/ixsalia.sql), since the sync file carries them.
     */
    public static void putRow(String table, Map<String, Object> values) {
        List<Map<String, Object>> rows = tables.computeIfAbsent(table.toLowerCase(), k -> Collections.synchronizedList(new ArrayList<>()));
        Map<String, Object> row = new LinkedHashMap<>(values);
        // A product without letters (sText, by which the POS sorts "by name" and searches) gets its name's:
        // the first letter of each word, lower case ("fr" for Fried rice).
        if ("t_product".equalsIgnoreCase(table) && (row.get("sText") == null || "".equals(row.get("sText")))) {
            row.put("sText", String.valueOf(row.get("sProductName")).replaceAll("(\\S)\\S*\\s*", "$1").toLowerCase());
        }
        synchronized (rows) {
            rows.removeIf(r -> String.valueOf(r.get("_id")).equals(String.valueOf(values.get("_id"))));
            rows.add(row);
        }
    }

    /** Drops the row of that _id from a table. */
    static void removeRow(String table, Object id) {
        tables.getOrDefault(table.toLowerCase(), new ArrayList<>()).removeIf(r -> String.valueOf(r.get("_id")).equals(String.valueOf(id)));
    }

    /** A copy of the rows the server keeps for a table. */
    public static List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = tables.get(table.toLowerCase());
        if (rows == null) {
            return new ArrayList<>();
        }
        synchronized (rows) {
            return new ArrayList<>(rows);
        }
    }

    /** What was asked so far: "service:161", "download:1", "path:/order/tables" and so on. */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The devices registered for the shop's messages: device id to device type. */
    public static Map<String, String> devices(long shopId) {
        return devices.getOrDefault(shopId, Collections.emptyMap());
    }

    // ------------------------------------------------------------------ data

    static Map<String, Object> row(long id, long shopId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("_id", id);
        r.put("nShopID", shopId);
        r.put("nUserID", DEMO_USER_ID);
        r.put("nUpdateFlag", 0L);
        r.put("nIsUpdated", 1L);
        r.put("nOperationTime", System.currentTimeMillis());
        r.put("sPlatform", "server");
        return r;
    }

    private static void seed() {
        accounts.clear();
        tables.clear();
        preparedFiles.clear();
        calls.clear();
        devices.clear();
        ServiceRoutes.reset();
        TakeawayRoutes.reset();
        SettingsReportRoutes.reset();
        WalletRoutes.reset();
        MarketingRoutes.reset();
        OpenTableRoutes.reset();
        NewOpenTableRoutes.reset();
        PosRoutes.clear();

        Map<String, Object> shop = row(DEMO_SHOP_ID, DEMO_SHOP_ID);
        shop.put("sShopName", "Demo Restaurant");
        shop.put("sShopContact", DEMO_PHONE);
        shop.put("nShopIndustry", 160001L);
        shop.put("nShopType", 160001L);
        shop.put("nShopStatus", 1L);
        shop.put("sShopAddress", "1 Market Street");
        shop.put("sShopDescription", "");
        shop.put("sSpareField1", "{}");
        shop.put("sSpareField2", "{\"business_hours\":\"09:00-22:00\",\"is_open\":true}");
        putRow("t_shop", shop);

        addAccount(DEMO_PHONE, DEMO_PASSWORD, DEMO_SHOP_ID, DEMO_USER_ID, OPEN_MODE_CLOUD);

        for (int i = 1; i <= 4; i++) {
            Map<String, Object> table = row(100 + i, DEMO_SHOP_ID);
            table.put("sTableNumber", String.valueOf(i));
            table.put("sTableName", "Table " + i);
            table.put("nMaxPerson", "4");
            table.put("nStatus", 0L);
            table.put("nWarehouseID", 0L);
            table.put("sIsActive", "Y");
            putRow("t_food_table", table);
        }

        Map<String, Object> dishes = row(1, DEMO_SHOP_ID);
        dishes.put("nFieldType", 5L);
        dishes.put("sFieldName", "Dishes");
        dishes.put("sIsActive", "Y");
        putRow("t_string", dishes);

        // The shop's settlement accounts: the pay types that the app treats as built-in
        // (AccountItem), offered at settlement (nSpareField1 1).
        String[][] accounts = {{"10001", "Cash"}, {"10006", "Member card"}, {"10007", "Alipay"}, {"10009", "WeChat"},
                {"10010", "Meituan voucher"}, {"10011", "Dianping voucher"}, {"10014", "Group voucher"}};
        for (String[] a : accounts) {
            Map<String, Object> account = row(Long.parseLong(a[0]), DEMO_SHOP_ID);
            account.put("nAccountID", Long.parseLong(a[0]));
            account.put("sAccountName", a[1]);
            account.put("nSpareField1", 1L);
            account.put("sIsActive", "Y");
            putRow("t_account", account);
        }

        String[][] products = {{"201", "Fried rice", "12.0"}, {"202", "Noodle soup", "15.0"}, {"203", "Green tea", "4.0"}};
        for (String[] p : products) {
            Map<String, Object> product = row(Long.parseLong(p[0]), DEMO_SHOP_ID);
            product.put("sProductName", p[1]);
            product.put("sProductNumber", p[0]);
            product.put("nProductType", 1L);
            product.put("nProductStatus", 600001L);
            product.put("nFoodCategory", 0L);
            product.put("nProductUnit", 0L);
            product.put("fSalePrice", Double.parseDouble(p[2]));
            product.put("fDiscountSalePrice", Double.parseDouble(p[2]));
            product.put("fShowPrice", Double.parseDouble(p[2]));
            product.put("nStockQty", 0.0);
            product.put("sText", "");
            putRow("t_product", product);
        }
    }

    // ------------------------------------------------------------------ http

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String bodyText = new String(body, StandardCharsets.UTF_8).trim();
            if (bodyText.startsWith("{")) {
                Object json = Json.parse(bodyText);
                if (json instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) json).entrySet()) {
                        params.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : e.getValue() instanceof List ? Json.write(e.getValue()) : String.valueOf(e.getValue()));
                    }
                }
            } else {
                parseForm(bodyText, params);
            }

            if (path.endsWith("serverCommandOperator.php") || params.containsKey("ixsalia_encrypt")) {
                command(ex, params);
            } else if (ServiceRoutes.handle(ex, path, params)) {
                // payment, version, crash-report and repair calls
            } else if (path.endsWith("fileHttpSender.php")) {
                download(ex, params);
            } else if (NewOpenTableRoutes.handle(ex, path, params)) {
                // the new open-table mode's orders
            } else if (OpenTableRoutes.handle(ex, path, params)) {
                // answered there
            } else if (path.endsWith("/order/tables")) {
                calls.add("path:/order/tables");
                Account account = accountOfShop(firstOf(params, "shop_id", "shopid", "shopId", "id", "nShopID"));
                Map<String, Object> r = new LinkedHashMap<>();
                if (account == null) {
                    r.put("status", false);
                    r.put("lan_server_ip", "");
                } else {
                    r.put("status", OPEN_MODE_CLOUD.equals(account.openMode));
                    r.put("lan_server_ip", account.lanServerIp);
                    OpenTableRoutes.addTables(ex, account.shopId, r);
                }
                send(ex, 200, Json.write(r), "application/json");
            } else if (TakeawayRoutes.handle(ex, path, params)) {
            } else if (SettingsReportRoutes.handle(ex, path, params)) {
            } else if (WalletRoutes.handle(ex, path, params)) {
            } else if (MemberRoutes.handle(ex, path, params)) {
            } else if (MarketingRoutes.handle(ex, path, params)) {
            } else if (BackupRoutes.handle(ex, path, params)) {
            } else if (path.endsWith("check-bpartner")) {
                calls.add("path:check-bpartner");
                Map<String, Object> r = new LinkedHashMap<>();
                String shopId = firstOf(params, "shopid", "shop_id", "id");
                r.put("success", "TRUE");
                r.put("shopid", shopId == null ? "" : shopId);
                Map<String, Object> settings = new LinkedHashMap<>();
                settings.put("vip_enabled", "0");
                settings.put("points_enabled", "0");
                r.put("data", settings);
                send(ex, 200, Json.write(r), "application/json");
            } else if (PosRoutes.handle(ex, path, bodyText)) {
                // the shop settings of the POS settings screens
            } else if (path.endsWith("/message/device-report")) {
                // MessageHelper.reportDeviceInfo: data = {shopid, deviceid, devicetype}. The device is
                // kept with its shop, so messages of the shop are written for it: "1", else "0".
                calls.add("path:/message/device-report");
                Map<?, ?> device = (Map<?, ?>) Json.parse(params.getOrDefault("data", "{}"));
                Account account = accountOfShop(String.valueOf(device.get("shopid")));
                boolean kept = account != null && device.get("deviceid") != null;
                if (kept) {
                    devices.computeIfAbsent(account.shopId, k -> new ConcurrentHashMap<>()).put(String.valueOf(device.get("deviceid")), String.valueOf(device.get("devicetype")));
                }
                send(ex, 200, kept ? "1" : "0", "text/plain");
            } else if (path.endsWith("/product/update-status")) {
                // ProductStatusApi: a product of the grid sold out (600002) or back on sale (600001),
                // kept on the shop's row of t_product when the login of the sending user (owner or staff) matches
                calls.add("path:/product/update-status");
                Account account = accounts.get(String.valueOf(params.get("sUserPhone")));
                Map<String, Object> product = account == null || !String.valueOf(account.shopId).equals(params.get("nShopID"))
                        || !passwordMatches(account, params.get("sUserPassword")) ? null
                        : rows("t_product").stream().filter(r -> String.valueOf(r.get("_id")).equals(params.get("nProductID"))
                        && String.valueOf(r.get("nShopID")).equals(params.get("nShopID"))).findFirst().orElse(null);
                if (product != null) {
                    product.put("nProductStatus", Long.parseLong(params.get("nProductStatus")));
                    putRow("t_product", product);
                }
                send(ex, 200, "{\"result\":" + (product != null) + "}", "application/json");
            } else if (path.endsWith("/ota/check") || path.endsWith("/patch/check")) {
                calls.add("path:" + path.substring(path.lastIndexOf('/', path.length() - 7)));
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("bIsUpgradeNeeded", "FALSE");
                send(ex, 200, Json.write(r), "application/json");
            } else {
                calls.add("path:" + path);
                send(ex, 404, "{\"success\":\"FALSE\",\"Msg\":\"not found\"}", "application/json");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"success\":\"FALSE\",\"Msg\":\"server error\"}", "application/json");
        } finally {
            ex.close();
        }
    }

    /** The encrypted command endpoint. */
    private static void command(HttpExchange ex, Map<String, String> params) throws IOException {
        Map<String, Object> req = null;
        try {
            Object json = Json.parse(desDecrypt(params.get("ixsalia_encrypt")));
            if (json instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> m = (Map<String, Object>) json;
                req = m;
            }
        } catch (Exception e) {
            req = null;
        }
        Map<String, Object> r;
        if (req == null) {
            r = failure("-3", "the request could not be read");
        } else {
            String type = String.valueOf(req.get("SERVICE_TYPE"));
            calls.add("service:" + type);
            switch (type) {
                case "161":
                    r = login(req);
                    break;
                case "163":
                    r = prepareSync(req);
                    break;
                case "20":
                    r = AuthRoutes.createUser(req);
                    break;
                case "162":
                    r = AuthRoutes.uploadTable(req);
                    break;
                case "164":
                    r = AuthRoutes.uploadRecords(req);
                    break;
                case "11":
                    r = ServiceRoutes.upgradeCheck();
                    break;
                default:
                    r = failure("-100", "service type " + type + " is not served");
            }
        }
        send(ex, 200, desEncrypt(Json.write(r)) + TERMINATOR, "text/plain");
    }

    private static Map<String, Object> failure(String msgNo, String msg) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", "FALSE");
        r.put("MsgNo", msgNo);
        r.put("Msg", msg);
        return r;
    }

    /** SERVICE_TYPE 161: SUSERPHONE and SPASSWORD (hex MD5 of the password). */
    private static Map<String, Object> login(Map<String, Object> req) {
        Account account = accounts.get(String.valueOf(req.get("SUSERPHONE")));
        if (account == null || !passwordMatches(account, String.valueOf(req.get("SPASSWORD")))) {
            return failure("-1", "wrong phone or password");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", "TRUE");
        r.put("MsgNo", "1");
        r.put("nShopID", account.shopId);
        r.put("nUserID", account.userId);
        r.put("nUserRole", account.userRole);
        r.put("sOpenMode", account.openMode);
        return r;
    }

    /**
     * SERVICE_TYPE 163: checks the user, then prepares the download of TABLE_NAMES for the shop.
     * Base tables go whole; document tables only rows with nOperationTime in FROMDATE..TODATE and an
     * _id above the client's last id in nSyncMaxTime.
     */
    private static Map<String, Object> prepareSync(Map<String, Object> req) {
        Account account = accounts.get(String.valueOf(req.get("SUSERPHONE")));
        if (account == null || !passwordMatches(account, String.valueOf(req.get("SPASSWORD")))
                || !String.valueOf(account.shopId).equals(String.valueOf(req.get("NSHOPID")))
                || !String.valueOf(account.userId).equals(String.valueOf(req.get("NUSERID")))) {
            return failure("-1", "the account check failed");
        }
        long from = toLong(req.get("FROMDATE"), Long.MIN_VALUE);
        long to = toLong(req.get("TODATE"), Long.MAX_VALUE);
        Map<?, ?> lastIds = req.get("nSyncMaxTime") instanceof Map ? (Map<?, ?>) req.get("nSyncMaxTime") : Collections.emptyMap();
        Map<String, Object> doc = new LinkedHashMap<>();
        int count = 0;
        for (String name : String.valueOf(req.get("TABLE_NAMES")).split(",")) {
            String table = name.trim().toLowerCase();
            if (table.isEmpty()) {
                continue;
            }
            boolean docTable = DOC_TABLES.contains("," + table + ",");
            long lastId = toLong(lastIds.get(table), 0L);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> row : rows(table)) {
                if (toLong(row.get("nShopID"), -1L) != account.shopId) {
                    continue;
                }
                if (docTable) {
                    long time = toLong(row.get("nOperationTime"), 0L);
                    if (time < from || time > to || toLong(row.get("_id"), 0L) <= lastId) {
                        continue;
                    }
                }
                out.add(row);
            }
            count += out.size();
            doc.put(table, out);
        }
        try {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(zipped);
            zip.putNextEntry(new ZipEntry(account.userId + ".json"));
            zip.write(Json.write(doc).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            preparedFiles.put(String.valueOf(account.userId), zipped.toByteArray());
        } catch (IOException e) {
            return failure("-5", "the sync file could not be made");
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("success", "TRUE");
        r.put("MsgNo", "1");
        r.put("Msg", "");
        r.put("nShopID", account.shopId);
        r.put("nRows", count);
        return r;
    }

    /** fileHttpSender.php: the file of the last 163 call of NUSERID. */
    private static void download(HttpExchange ex, Map<String, String> params) throws IOException {
        String userId = params.get("NUSERID");
        String check = params.get("CHECK_FLAG");
        String sign = params.get("IS_BYTE_ENCRYPTION_SUPPORT");
        calls.add("download:" + userId);
        byte[] file = userId == null ? null : preparedFiles.get(userId);
        if (file == null || check == null || check.isEmpty() || sign == null
                || !sign.equalsIgnoreCase(md5Hex(userId + userId + check))) {
            send(ex, 404, "no file", "text/plain");
            return;
        }
        byte[] out = file.clone();
        byte[] key = md5Hex(userId + userId + check.charAt(check.length() - 1)).getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < key.length && i < out.length; i++) {
            out[i] ^= key[i];
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ------------------------------------------------------------------ helpers

    static boolean passwordMatches(Account account, String sent) {
        return sent != null && (account.passwordHash.equalsIgnoreCase(sent) || account.passwordHash.equals(md5Hex(sent)));
    }

    static Account accountOfShop(String shopId) {
        Account first = null;
        for (Account a : accounts.values()) {
            if (shopId != null && String.valueOf(a.shopId).equals(shopId)) {
                return a;
            }
            if (first == null || a.shopId == DEMO_SHOP_ID) {
                first = a;
            }
        }
        return shopId == null ? first : null;
    }

    static String firstOf(Map<String, String> params, String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    static long toLong(Object o, long fallback) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? fallback : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.US_ASCII))),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.US_ASCII)));
        return c;
    }

    /** Base64(DES/CBC/PKCS5(text)), as app.crypto.DesCipher.encode. */
    public static String desEncrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of {@link #desEncrypt}, as app.crypto.DesCipher.decode. */
    public static String desDecrypt(String base64) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ json

    /** Just enough JSON: objects as LinkedHashMap, arrays as ArrayList, numbers as Long or Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i != p.s.length()) {
                throw new IllegalArgumentException("trailing text at " + p.i);
            }
            return v;
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private Object value() {
            ws();
            if (i >= s.length()) {
                throw new IllegalArgumentException("unexpected end");
            }
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                ws();
                if (s.charAt(i) == '}') {
                    i++;
                    return m;
                }
                while (true) {
                    ws();
                    String k = string();
                    ws();
                    expect(':');
                    m.put(k, value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect('}');
                        return m;
                    }
                }
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                ws();
                if (s.charAt(i) == ']') {
                    i++;
                    return l;
                }
                while (true) {
                    l.add(value());
                    ws();
                    if (s.charAt(i) == ',') {
                        i++;
                    } else {
                        expect(']');
                        return l;
                    }
                }
            }
            if (c == '"') {
                return string();
            }
            if (s.startsWith("true", i)) {
                i += 4;
                return Boolean.TRUE;
            }
            if (s.startsWith("false", i)) {
                i += 5;
                return Boolean.FALSE;
            }
            if (s.startsWith("null", i)) {
                i += 4;
                return null;
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String num = s.substring(start, i);
            if (num.isEmpty()) {
                throw new IllegalArgumentException("unexpected '" + c + "' at " + start);
            }
            if (num.contains(".") || num.contains("e") || num.contains("E")) {
                return Double.parseDouble(num);
            }
            return Long.parseLong(num);
        }

        private void expect(char c) {
            if (i >= s.length() || s.charAt(i) != c) {
                throw new IllegalArgumentException("expected '" + c + "' at " + i);
            }
            i++;
        }

        private String string() {
            expect('"');
            StringBuilder sb = new StringBuilder();
            while (true) {
                char c = s.charAt(i++);
                if (c == '"') {
                    return sb.toString();
                }
                if (c == '\\') {
                    char e = s.charAt(i++);
                    switch (e) {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                            i += 4;
                            break;
                        default: sb.append(e);
                    }
                } else {
                    sb.append(c);
                }
            }
        }

        static String write(Object v) {
            StringBuilder sb = new StringBuilder();
            write(v, sb);
            return sb.toString();
        }

        private static void write(Object v, StringBuilder sb) {
            if (v == null) {
                sb.append("null");
            } else if (v instanceof Map) {
                sb.append('{');
                boolean first = true;
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    quote(String.valueOf(e.getKey()), sb);
                    sb.append(':');
                    write(e.getValue(), sb);
                }
                sb.append('}');
            } else if (v instanceof List) {
                sb.append('[');
                boolean first = true;
                for (Object o : (List<?>) v) {
                    if (!first) {
                        sb.append(',');
                    }
                    first = false;
                    write(o, sb);
                }
                sb.append(']');
            } else if (v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(String.valueOf(v), sb);
            }
        }

        private static void quote(String s, StringBuilder sb) {
            sb.append('"');
            for (int k = 0; k < s.length(); k++) {
                char c = s.charAt(k);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (c < 0x20) {
                            sb.append(String.format("\\u%04x", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            sb.append('"');
        }
    }
}
