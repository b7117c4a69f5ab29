package app.pay.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.IxsaliaPreferenceManager;

/**
 * The POS switches of this device (open-table connection, meal ordering, scale, service charge,
 * member credit and points, decimals, take-away copies...). Every value is kept in the
 * SharedPreferences file "pos_settings" of the application context, so a setter is written at
 * once and read back by every later getter, also after a restart.
 * <p>
 * Several callers read one setting under different names (for example getServerIp,
 * getServerAddress and getConnectionInfo); those names share one key here.
 */
public class PosSettings {
    private static final String PREFS_NAME = "pos_settings";

    // Open table / LAN
    private static final String KEY_SELECT_CONNECT = "open_table_select_connect";
    private static final String KEY_DEFAULT_NETWORK = "open_table_default_network";
    private static final String KEY_SERVER_STARTED = "open_table_server_started";
    private static final String KEY_LAN_SERVER_IP = "lan_server_ip";
    private static final String KEY_OPEN_TABLE_OPTION = "open_table_option_enabled";
    private static final String KEY_PARTNER_OPTION = "open_table_partner_option_enabled";
    private static final String KEY_PARTNER_PROMPT = "open_table_partner_prompt_enabled";
    private static final String KEY_NEW_OPEN_TABLE = "new_open_table";
    // Meal ordering server
    private static final String KEY_DOWNLOAD_SERVER_ON = "download_server_on";
    private static final String KEY_IPHONE_SETTING_ON = "iphone_setting_on";
    private static final String KEY_MEAL_ORDER_ON = "meal_order_on";
    // Pay modes
    private static final String KEY_BARCODE_MODE = "barcode_mode";
    private static final String KEY_QRCODE_MODE = "qrcode_mode";
    // Members
    private static final String KEY_CREDIT_ENABLED = "member_credit_enabled";
    private static final String KEY_CREDIT_LIMIT = "member_credit_limit_amount";
    private static final String KEY_POINTS_ENABLED = "member_points_enabled";
    private static final String KEY_POINTS_RATIO_ENABLED = "member_points_ratio_enabled";
    private static final String KEY_POINTS_RATIO = "member_points_ratio";
    private static final String KEY_AUTO_UPDATE = "member_auto_update";
    private static final String KEY_MEMBER_MODE = "member_mode_enabled";
    private static final String KEY_DISCOUNT_RATE_MODE = "member_discount_rate_mode";
    private static final String KEY_NUMERIC_KEYBOARD = "member_numeric_keyboard";
    private static final String KEY_PRIVILEGE_VALUE = "privilege_value";
    // Ordering
    private static final String KEY_BUFFET_FUNC_TYPE = "buffet_func_type";
    private static final String KEY_PRICE_RULE = "attribute_price_rule";
    private static final String KEY_PRINT_PRODUCT_OPTIONS = "print_product_options";
    private static final String KEY_PRODUCT_SETTING_VISIBLE = "product_setting_visible";
    private static final String KEY_DELETE_ALL_DATA = "can_delete_all_data";
    private static final String KEY_MEAL_SET = "meal_set_enabled";
    private static final String KEY_EDIT_MEAL_SET = "meal_set_editable";
    private static final String KEY_MERGE_SAME_PRODUCTS = "merge_same_products";
    private static final String KEY_QUICK_SERVICE = "quick_service_mode";
    private static final String KEY_DEFAULT_ORDER_TYPE = "default_order_type_id";
    private static final String KEY_PRODUCT_CODE = "product_code_enabled";
    private static final String KEY_PRICE_EDIT = "price_edit_enabled";
    private static final String KEY_TABLE_FEE_DISABLED = "table_fee_disabled";
    private static final String KEY_RECEIPT_PRINT = "receipt_print_enabled";
    private static final String KEY_PHONE_ORDER = "phone_order_enabled";
    private static final String KEY_SHIFT_SWITCH = "shift_switch_enabled";
    private static final String KEY_DISCOUNT_AFTER_TAX = "discount_after_tax";
    private static final String KEY_SCANNING_PREFIX = "scanning_prefix";
    private static final String KEY_SELECTED_RULE_IDS = "selected_rule_ids";
    // Bill number, decimals, take-away
    private static final String KEY_ALTERNATE_BILL_NUMBER = "bill_number_by_day";
    private static final String KEY_DECIMALS = "decimal_places";
    private static final String KEY_DECIMAL_AUTO = "decimal_auto_switch";
    private static final String KEY_TAKEAWAY_COPIES = "takeaway_print_copies";
    // Scale
    private static final String KEY_WEIGH_DEFAULT = "weigh_default_enabled";
    private static final String KEY_SERIAL_SCALE = "serial_port_scale_enabled";
    // Service charge
    private static final String KEY_SERVICE_CHARGE_ENABLED = "service_charge_enabled";
    private static final String KEY_SERVICE_CHARGE_RATE = "service_charge_rate";
    private static final String KEY_SERVICE_CHARGE_TAX_IDS = "service_charge_tax_ids";
    private static final String KEY_SERVICE_CHARGE_TAX_NAMES = "service_charge_tax_names";
    // Shop
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_BUSINESS_HOURS = "business_hours";

    /** selectConnect: 0 online, 1 this device is the LAN host, 2 LAN client. */
    private static final int CONNECT_ONLINE = 0;
    private static final int CONNECT_LAN_HOST = 1;

    private static volatile PosSettings sInstance;

    private SharedPreferences prefs;

    private PosSettings() {
    }

    public static PosSettings getInstance() {
        if (sInstance == null) {
            synchronized (PosSettings.class) {
                if (sInstance == null) {
                    sInstance = new PosSettings();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            prefs = RootApplication.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    private boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    private void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    private void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private double getDouble(String key, double def) {
        // Doubles are kept as their raw long bits, so no precision is lost.
        if (!prefs().contains(key)) {
            return def;
        }
        return Double.longBitsToDouble(prefs().getLong(key, Double.doubleToRawLongBits(def)));
    }

    private void putDouble(String key, double value) {
        prefs().edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    private String getString(String key, String def) {
        return prefs().getString(key, def);
    }

    private void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // ==================== Life cycle ====================

    /**
     * Called after a login: writes the defaults of the settings that were never saved on this
     * device and takes the shop id of the logged-in account.
     */
    public void initSettings() {
        SharedPreferences.Editor editor = prefs().edit();
        if (!prefs().contains(KEY_SELECT_CONNECT)) editor.putInt(KEY_SELECT_CONNECT, CONNECT_ONLINE);
        if (!prefs().contains(KEY_DEFAULT_NETWORK)) editor.putBoolean(KEY_DEFAULT_NETWORK, true);
        if (!prefs().contains(KEY_TAKEAWAY_COPIES)) editor.putInt(KEY_TAKEAWAY_COPIES, 1);
        if (!prefs().contains(KEY_DECIMALS)) editor.putInt(KEY_DECIMALS, 2);
        if (!prefs().contains(KEY_POINTS_RATIO)) editor.putInt(KEY_POINTS_RATIO, 100);
        if (!prefs().contains(KEY_PRICE_RULE)) editor.putInt(KEY_PRICE_RULE, 0);
        editor.apply();
        reload();
    }

    /**
     * Reads again what this class copies from elsewhere (the shop id of the login preferences),
     * e.g. after a data sync.
     */
    public void reload() {
        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(RootApplication.getApplication());
        String shopId = manager.getShopId();
        manager.close();
        putString(KEY_SHOP_ID, shopId == null ? "" : shopId);
    }

    /**
     * Called when a USB device comes or goes; re-reads the copied values like reload.
     */
    public void refreshState() {
        reload();
    }

    // ==================== Shop ====================

    public String getShopId() {
        String shopId = getString(KEY_SHOP_ID, "");
        if (TextUtils.isEmpty(shopId)) {
            reload();
            shopId = getString(KEY_SHOP_ID, "");
        }
        return shopId;
    }

    public String getBusinessHours() {
        return getString(KEY_BUSINESS_HOURS, "");
    }

    public void setBusinessHours(String businessHours) {
        putString(KEY_BUSINESS_HOURS, businessHours);
    }

    /** The business hours, as shown by BusinessHoursLayout. */
    public String getTimeRange() {
        return getBusinessHours();
    }

    // ==================== Open table / LAN ====================

    public int getSelectConnect() {
        return getInt(KEY_SELECT_CONNECT, CONNECT_ONLINE);
    }

    public void setSelectConnect(int selectConnect) {
        putInt(KEY_SELECT_CONNECT, selectConnect);
    }

    /** The open-table mode passed to the order detail: the selected connection. */
    public int getTableMode() {
        return getSelectConnect();
    }

    public boolean isLanMode() {
        return getSelectConnect() != CONNECT_ONLINE;
    }

    public boolean isCloudEnabled() {
        return getSelectConnect() == CONNECT_ONLINE;
    }

    /** True on the device that runs the LAN server. */
    public boolean isHostDevice() {
        return getSelectConnect() == CONNECT_LAN_HOST;
    }

    /** LAN mode with a known address of the host POS. */
    public boolean isLanConnected() {
        return isLanMode() && !TextUtils.isEmpty(getServerIp());
    }

    /** In LAN mode the POS works without the internet, so a login needs no network. */
    public boolean isOfflineAllowed() {
        return isLanMode();
    }

    /** Redis messages are used by the online (cloud) mode only. */
    public boolean isRedisSyncEnabled() {
        return isCloudEnabled();
    }

    public boolean isDefaultNetwork() {
        return getBoolean(KEY_DEFAULT_NETWORK, true);
    }

    public void setDefaultNetwork(boolean defaultNetwork) {
        putBoolean(KEY_DEFAULT_NETWORK, defaultNetwork);
    }

    public boolean isPrimaryNetworkMode() {
        return isDefaultNetwork();
    }

    public boolean isServerStarted() {
        return getBoolean(KEY_SERVER_STARTED, false);
    }

    public void setServerStarted(boolean started) {
        putBoolean(KEY_SERVER_STARTED, started);
    }

    public void setLanServerIp(String ip) {
        putString(KEY_LAN_SERVER_IP, ip);
    }

    public String getServerIp() {
        return getString(KEY_LAN_SERVER_IP, "");
    }

    public String getServerAddress() {
        return getServerIp();
    }

    public String getConnectionInfo() {
        return getServerIp();
    }

    public boolean isOpenTableEnabled() {
        return getBoolean(KEY_OPEN_TABLE_OPTION, false);
    }

    public void setOpenTableOptionEnabled(boolean enabled) {
        putBoolean(KEY_OPEN_TABLE_OPTION, enabled);
    }

    public boolean isPartnerOptionEnabled() {
        return getBoolean(KEY_PARTNER_OPTION, false);
    }

    public boolean isPartnerPromptEnabled() {
        return getBoolean(KEY_PARTNER_PROMPT, false);
    }

    public void setPartnerOptionEnabled(boolean enabled) {
        putBoolean(KEY_PARTNER_OPTION, enabled);
    }

    public void setPartnerPromptEnabled(boolean enabled) {
        putBoolean(KEY_PARTNER_PROMPT, enabled);
    }

    public boolean isNewOpenTable() {
        return getBoolean(KEY_NEW_OPEN_TABLE, false);
    }

    public boolean isNewOpenTableEnabled() {
        return isNewOpenTable();
    }

    public boolean isNewOrderMode() {
        return isNewOpenTable();
    }

    public boolean useNewOrderDataSource() {
        return isNewOpenTable();
    }

    /** The box seat function of the meal pattern page is the new open-table mode. */
    public boolean isBoxSeatEnabled() {
        return isNewOpenTable();
    }

    public void setBoxSeatEnabled(boolean enabled) {
        putBoolean(KEY_NEW_OPEN_TABLE, enabled);
    }

    // ==================== Meal ordering server ====================

    public boolean isDownloadServerOn() {
        return getBoolean(KEY_DOWNLOAD_SERVER_ON, false);
    }

    public void setDownloadServerOn(boolean on) {
        putBoolean(KEY_DOWNLOAD_SERVER_ON, on);
    }

    public void setIphoneSettingOn(boolean on) {
        putBoolean(KEY_IPHONE_SETTING_ON, on);
    }

    public void setMealOrderOn(boolean on) {
        putBoolean(KEY_MEAL_ORDER_ON, on);
    }

    /** Switching meal ordering off clears only the download-server flag, so both are read. */
    public boolean isMealOrderOpen() {
        return getBoolean(KEY_MEAL_ORDER_ON, false) && isDownloadServerOn();
    }

    public boolean isMealOrderInterfaceOpen() {
        return getBoolean(KEY_IPHONE_SETTING_ON, false);
    }

    public boolean isMealOrderStateHidden() {
        return isMealOrderInterfaceOpen();
    }

    // ==================== Pay modes ====================

    public void saveBarcodeMode(int mode) {
        putInt(KEY_BARCODE_MODE, mode);
    }

    public void saveQrcodeMode(int mode) {
        putInt(KEY_QRCODE_MODE, mode);
    }

    // ==================== Members ====================

    public boolean isCreditEnabled() {
        return getBoolean(KEY_CREDIT_ENABLED, false);
    }

    public void setCreditEnabled(boolean enabled) {
        putBoolean(KEY_CREDIT_ENABLED, enabled);
    }

    public boolean isMemberOnCreditEnabled() {
        return isCreditEnabled();
    }

    public double getCreditLimitAmount() {
        return getDouble(KEY_CREDIT_LIMIT, 0D);
    }

    public void setCreditLimitAmount(double amount) {
        putDouble(KEY_CREDIT_LIMIT, amount);
    }

    public boolean isPointsEnabled() {
        return getBoolean(KEY_POINTS_ENABLED, false);
    }

    public void setPointsEnabled(boolean enabled) {
        putBoolean(KEY_POINTS_ENABLED, enabled);
    }

    public void setPointsRatioEnabled(boolean enabled) {
        putBoolean(KEY_POINTS_RATIO_ENABLED, enabled);
    }

    public void setPointsRatio(int ratio) {
        putInt(KEY_POINTS_RATIO, ratio);
    }

    public boolean isMemberPointEnabled() {
        return isPointsEnabled();
    }

    public boolean isPointsRatioEnabled() {
        return getBoolean(KEY_POINTS_RATIO_ENABLED, false);
    }

    public int getPointsRatio() {
        return getInt(KEY_POINTS_RATIO, 100);
    }

    /** The value a member charge record keeps: the points ratio in force when it was made. */
    public int getSettingValue() {
        return getPointsRatio();
    }

    /** Members have ranks: the member settings show them in the discount rate mode. */
    public boolean isVipLevelEnabled() {
        return isDiscountRateMode();
    }

    /** The member settings' switch "upgrade members by amount spent" (isAutoUpdate). */
    public boolean isAutoUpgradeEnabled() {
        return isAutoUpdate();
    }

    public boolean isAutoUpdate() {
        return getBoolean(KEY_AUTO_UPDATE, false);
    }

    public void setAutoUpdate(boolean autoUpdate) {
        putBoolean(KEY_AUTO_UPDATE, autoUpdate);
    }

    public void setModeEnabled(boolean enabled) {
        putBoolean(KEY_MEMBER_MODE, enabled);
    }

    /** Members get their rank's discount rate (true) or the products' member prices (false). */
    public boolean isDiscountRateMode() {
        return getBoolean(KEY_DISCOUNT_RATE_MODE, true);
    }

    public void setDiscountRateMode(boolean rateMode) {
        putBoolean(KEY_DISCOUNT_RATE_MODE, rateMode);
    }

    public boolean isNumericKeyboardEnabled() {
        return getBoolean(KEY_NUMERIC_KEYBOARD, false);
    }

    /** The privilege discount of this device in percent; 100 means no privilege discount. */
    public double getPrivilegeValue() {
        return getDouble(KEY_PRIVILEGE_VALUE, 100D);
    }

    // ==================== Ordering ====================

    public int getBuffetFuncType() {
        return getInt(KEY_BUFFET_FUNC_TYPE, 0);
    }

    /** The attribute price rule: 0 non-discount attributes first, 1 discount attributes first. */
    public int getPriceRuleConfig() {
        return getInt(KEY_PRICE_RULE, 0);
    }

    public void setPriceRuleConfig(int rule) {
        putInt(KEY_PRICE_RULE, rule);
    }

    public boolean isPrintProductOptions() {
        return getBoolean(KEY_PRINT_PRODUCT_OPTIONS, true);
    }

    public boolean isProductSettingVisible() {
        return getBoolean(KEY_PRODUCT_SETTING_VISIBLE, true);
    }

    public boolean canDeleteAllData() {
        return getBoolean(KEY_DELETE_ALL_DATA, true);
    }

    public boolean isMealSetEnabled() {
        return getBoolean(KEY_MEAL_SET, true);
    }

    public boolean canEditMealSet() {
        return getBoolean(KEY_EDIT_MEAL_SET, true);
    }

    public boolean isMergeSameProducts() {
        return getBoolean(KEY_MERGE_SAME_PRODUCTS, true);
    }

    public boolean isQuickServiceMode() {
        return getBoolean(KEY_QUICK_SERVICE, false);
    }

    public void setQuickServiceMode(boolean quickService) {
        putBoolean(KEY_QUICK_SERVICE, quickService);
    }

    /** The order type a new order takes; table order (86003) until another is chosen. */
    public long getDefaultOrderTypeId() {
        return getLong(KEY_DEFAULT_ORDER_TYPE, 86003L);
    }

    public void setDefaultOrderTypeId(long orderTypeId) {
        putLong(KEY_DEFAULT_ORDER_TYPE, orderTypeId);
    }

    public boolean isProductCodeEnabled() {
        return getBoolean(KEY_PRODUCT_CODE, false);
    }

    public boolean isPriceEditEnabled() {
        return getBoolean(KEY_PRICE_EDIT, true);
    }

    public boolean isTableFeeDisabled() {
        return getBoolean(KEY_TABLE_FEE_DISABLED, false);
    }

    public boolean isReceiptPrintEnabled() {
        return getBoolean(KEY_RECEIPT_PRINT, true);
    }

    public boolean isPhoneOrderEnabled() {
        return getBoolean(KEY_PHONE_ORDER, false);
    }

    public void setPhoneOrderEnabled(boolean enabled) {
        putBoolean(KEY_PHONE_ORDER, enabled);
    }

    public boolean isShiftSwitchEnabled() {
        return getBoolean(KEY_SHIFT_SWITCH, false);
    }

    public void setShiftSwitchEnabled(boolean enabled) {
        putBoolean(KEY_SHIFT_SWITCH, enabled);
    }

    public boolean isDiscountAfterTax() {
        return getBoolean(KEY_DISCOUNT_AFTER_TAX, false);
    }

    public String getScanningPrefix() {
        return getString(KEY_SCANNING_PREFIX, "");
    }

    public String getSelectedRuleIds() {
        return getString(KEY_SELECTED_RULE_IDS, "");
    }

    // ==================== Bill number, decimals, take-away ====================

    /** The bill number dialog shows 1 for "by day", which is the alternate mode. */
    public boolean isAlternateBillNumberMode() {
        return getBoolean(KEY_ALTERNATE_BILL_NUMBER, false);
    }

    public void setAlternateBillNumberMode(boolean alternate) {
        putBoolean(KEY_ALTERNATE_BILL_NUMBER, alternate);
    }

    public boolean isBillNumberByDay() {
        return isAlternateBillNumberMode();
    }

    public int getDecimals() {
        return getInt(KEY_DECIMALS, 2);
    }

    public void setDecimals(int decimals) {
        putInt(KEY_DECIMALS, decimals);
        // the decimal places that the first commit's formats read as RootApplication.sStartCount
        RootApplication.sStartCount = decimals;
    }

    public void setDecimalPlaces(int decimals) {
        setDecimals(decimals);
    }

    public boolean isAutoHix() {
        return getBoolean(KEY_DECIMAL_AUTO, false);
    }

    public void setDecimalAutoSwitch(boolean enabled) {
        putBoolean(KEY_DECIMAL_AUTO, enabled);
    }

    public int getTakeAwayPrintCopies() {
        return getInt(KEY_TAKEAWAY_COPIES, 1);
    }

    public void setTakeAwayPrintCopies(int copies) {
        putInt(KEY_TAKEAWAY_COPIES, copies);
    }

    public int getPrintCount() {
        return getTakeAwayPrintCopies();
    }

    // ==================== Scale ====================

    /** The weighing switch of WeighSettingActivity (scale without serial port). */
    public boolean isWeighDefaultEnabled() {
        return getBoolean(KEY_WEIGH_DEFAULT, false);
    }

    public void setWeighDefaultEnabled(boolean enabled) {
        putBoolean(KEY_WEIGH_DEFAULT, enabled);
    }

    public boolean isWeighEnabled() {
        return isWeighDefaultEnabled();
    }

    public boolean isScaleEnabled() {
        return isWeighDefaultEnabled();
    }

    public boolean isExternalScaleEnabled() {
        return isWeighDefaultEnabled();
    }

    public boolean isSerialPortScaleEnabled() {
        return getBoolean(KEY_SERIAL_SCALE, false);
    }

    public void setSerialPortScaleEnabled(boolean enabled) {
        putBoolean(KEY_SERIAL_SCALE, enabled);
    }

    public boolean isSerialScaleEnabled() {
        return isSerialPortScaleEnabled();
    }

    // ==================== Service charge ====================

    public boolean isServiceChargeEnabled() {
        return getBoolean(KEY_SERVICE_CHARGE_ENABLED, false);
    }

    public void setServiceChargeEnabled(boolean enabled) {
        putBoolean(KEY_SERVICE_CHARGE_ENABLED, enabled);
    }

    public double getServiceChargeRate() {
        return getDouble(KEY_SERVICE_CHARGE_RATE, 0D);
    }

    public void setServiceChargeRate(double rate) {
        putDouble(KEY_SERVICE_CHARGE_RATE, rate);
    }

    public String getServiceChargeTaxIDs() {
        return getString(KEY_SERVICE_CHARGE_TAX_IDS, "");
    }

    public void setServiceChargeTaxIDs(String taxIds) {
        putString(KEY_SERVICE_CHARGE_TAX_IDS, taxIds);
    }

    public void setServiceChargeTaxNames(String taxNames) {
        putString(KEY_SERVICE_CHARGE_TAX_NAMES, taxNames);
    }

    public String getTaxIds() {
        return getServiceChargeTaxIDs();
    }

    /**
     * The shop-wide rate in percent added to a cart line: the service charge rate while the
     * service charge is on, else 0.
     */
    public double getTaxRate() {
        return isServiceChargeEnabled() ? getServiceChargeRate() : 0D;
    }
}
