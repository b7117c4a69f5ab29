package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallet service of the backend stand-in (part of stubs/server/BackendServer). Each shop has a
 * trade password and a balance; answers are DES-encoded JSON {"status":..,"message":..}.
 * <ul>
 * <li>.../api/ms-bank-wallet/token (shop_id, trade_password or the login password): a token when
 * the password is right, else "status":false with the reason.</li>
 * <li>.../api/ms-bank-wallet/withdraw (shop_id, token, amount): takes the amount off the balance.</li>
 * <li>.../api/ms-bank-wallet/bind-alipay (shop_id, token, alipay_name, alipay_account): binds the
 * Alipay account the wallet pays out to.</li>
 * <li>.../alipay/account (shopid): plain JSON {"status", "data": {"balance", and alipay_name and
 * alipay_account when one is bound}}.</li>
 * </ul>
 */
public final class WalletRoutes {
    /** The demo shop's trade password. */
    public static final String DEMO_TRADE_PASSWORD = "654321";

    private static final Map<String, String> tradePasswords = new ConcurrentHashMap<>();
    private static final Map<String, Double> balances = new ConcurrentHashMap<>();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String[]> alipayAccounts = new ConcurrentHashMap<>();

    private WalletRoutes() {
    }

    static void reset() {
        tradePasswords.clear();
        balances.clear();
        tokens.clear();
        alipayAccounts.clear();
        String shop = String.valueOf(BackendServer.DEMO_SHOP_ID);
        tradePasswords.put(shop, DEMO_TRADE_PASSWORD);
        balances.put(shop, 500.0);
    }

    /** The wallet balance the stand-in keeps for a shop. */
    public static double balanceOf(String shopId) {
        Double b = balances.get(shopId);
        return b == null ? 0 : b;
    }

    /** "name account" of the Alipay account bound to a shop's wallet, or null. */
    public static String alipayAccountOf(String shopId) {
        String[] bound = alipayAccounts.get(shopId);
        return bound == null ? null : bound[0] + " " + bound[1];
    }

    static boolean handle(HttpExchange ex, String path, Map<String, String> params) throws IOException {
        Map<String, Object> r = new LinkedHashMap<>();
        String shop = String.valueOf(BackendServer.firstOf(params, "shop_id", "shopid"));
        if (path.endsWith("/ms-bank-wallet/token")) {
            BackendServer.calls.add("path:wallet/token");
            String trade = params.get("trade_password");
            boolean ok = trade != null ? trade.equals(tradePasswords.get(shop)) : params.get("password") != null;
            r.put("status", ok);
            if (ok) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, shop);
                r.put("token", token);
            } else {
                r.put("message", "Wrong trade password");
            }
        } else if (path.endsWith("/ms-bank-wallet/withdraw")) {
            BackendServer.calls.add("path:wallet/withdraw");
            double amount = Double.parseDouble(params.getOrDefault("amount", "0"));
            boolean ok = shop.equals(tokens.remove(String.valueOf(params.get("token")))) && amount > 0 && amount <= balanceOf(shop);
            if (ok) {
                balances.put(shop, balanceOf(shop) - amount);
            }
            r.put("status", ok);
            r.put("message", ok ? "Withdrawal accepted" : "Withdrawal refused");
        } else if (path.endsWith("/ms-bank-wallet/bind-alipay")) {
            BackendServer.calls.add("path:wallet/bind-alipay");
            boolean ok = shop.equals(tokens.remove(String.valueOf(params.get("token"))))
                    && !String.valueOf(params.get("alipay_account")).isEmpty();
            if (ok) {
                alipayAccounts.put(shop, new String[]{params.get("alipay_name"), params.get("alipay_account")});
            }
            r.put("status", ok);
            r.put("message", ok ? "Account bound" : "Binding refused");
        } else if (path.endsWith("/alipay/account")) {
            BackendServer.calls.add("path:wallet/alipay-account");
            Map<String, Object> data = new LinkedHashMap<>();
            String[] bound = alipayAccounts.get(shop);
            if (bound != null) {
                data.put("alipay_name", bound[0]);
                data.put("alipay_account", bound[1]);
            }
            data.put("balance", String.format(Locale.US, "%.2f", balanceOf(shop)));
            r.put("status", balances.containsKey(shop));
            r.put("data", data);
            BackendServer.send(ex, 200, BackendServer.Json.write(r), "application/json");
            return true;
        } else {
            return false;
        }
        BackendServer.send(ex, 200, BackendServer.desEncrypt(BackendServer.Json.write(r)), "text/plain");
        return true;
    }
}
