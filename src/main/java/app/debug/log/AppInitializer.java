package app.debug.log;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Connection settings of this POS ("connection" preferences): the login of the account, the
 * open-table mode and the LAN server it links to, and the state of that link. Writes are applied
 * at once; close() commits what is pending.
 */
public class AppInitializer {

    private static final String PREFERENCES = "connection";

    private final SharedPreferences preferences;

    public AppInitializer(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = app.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setPhone(String phone) {
        preferences.edit().putString("phone", phone).apply();
    }

    public void setPassword(String password) {
        preferences.edit().putString("password", password).apply();
    }

    /** The open-table mode of the logged-in shop (OpenTableUtils.getTableMode). */
    public void setTableMode(int tableMode) {
        preferences.edit().putInt("tableMode", tableMode).apply();
    }

    public void setShopId(long shopId) {
        preferences.edit().putLong("shopId", shopId).apply();
    }

    public void setLanMode(boolean lanMode) {
        preferences.edit().putBoolean("lanMode", lanMode).apply();
    }

    /** The address of the LAN server last connected to; null clears it. */
    public void setServerIp(String ip) {
        preferences.edit().putString("serverIp", ip).apply();
    }

    public String getServerIp() {
        return preferences.getString("serverIp", null);
    }

    /** Same as {@link #getServerIp()}. */
    public String get() {
        return getServerIp();
    }

    public void setConnected(boolean connected) {
        preferences.edit().putBoolean("connected", connected).apply();
    }

    /** Whether a lost LAN link is tried again. */
    public void setReconnect(boolean reconnect) {
        preferences.edit().putBoolean("reconnect", reconnect).apply();
    }

    public void close() {
        preferences.edit().commit();
    }
}
