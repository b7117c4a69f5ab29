package com.ixsalia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 店铺设置与当前登录用户，保存在 SharedPreferences "settings" 中
 * <p>
 * Setters write at once (apply). close() commits whatever is pending synchronously; the manager
 * stays usable after it, so the shared instance of RootApplication may be closed by callers.
 */
public class IxsaliaPreferenceManager {

    public static final String PREFERENCES_NAME = "settings";

    /**
     * Addresses kept by saveMailAddress, newest first.
     */
    private static final int MAX_RECENT_MAIL_ADDRESSES = 5;

    private final SharedPreferences preferences;

    public IxsaliaPreferenceManager(Context context) {
        this.preferences = context.getApplicationContext() != null
                ? context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 同步写入尚未落盘的修改
     */
    public void close() {
        preferences.edit().commit();
    }

    // ------------------------------------------------------------------ helpers

    private String getString(String key, String def) {
        return preferences.getString(key, def);
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    private void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private boolean getBoolean(String key, boolean def) {
        return preferences.getBoolean(key, def);
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 以 JSON 数组保存字符串列表
     */
    public void put(String key, List<String> values) {
        putString(key, values == null ? null : new JSONArray(values).toString());
    }

    /**
     * 读取 put 以 JSON 数组保存的字符串列表；未保存或无法解析时为空列表
     */
    public List<String> getList(String key) {
        List<String> values = new ArrayList<>();
        String saved = getString(key, null);
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    values.add(array.getString(i));
                }
            } catch (JSONException e) {
                values.clear();
            }
        }
        return values;
    }

    // ------------------------------------------------------------------ shop

    public String getShopId() {
        return getString("shopId", "0");
    }

    public void setShopId(String shopId) {
        putString("shopId", shopId);
    }

    public String getShopName() {
        return getString("shopName", "");
    }

    public int getShopType() {
        return getInt("shopType", 0);
    }

    public boolean hasBelongShop() {
        return !TextUtils.isEmpty(getString("belongShopId", null));
    }

    public String getCompanyId() {
        return getString("companyId", "");
    }

    public String getCompanyName() {
        return getString("companyName", "");
    }

    /** The signed-in user's role code, which SettingAlipayFragment compares with the boss's 150001. */
    public String getIndustryCode() {
        return getUserRole();
    }

    public String getCustomerType() {
        return getString("customerType", "1");
    }

    public String getCustomerServiceVersion() {
        return getString("customerServiceVersion", "");
    }

    public int getPosType() {
        return getInt("posType", 0);
    }

    /**
     * 客户端模式：0 单机收银，其余为联网模式（2 为手机点餐）
     */
    public int getClientMode() {
        return getInt("clientMode", 0);
    }

    /**
     * 点餐模式：1 为桌台模式，2 为手机点餐
     */
    public int getTableOrderMode() {
        return getInt("orderMode", 1);
    }

    public int getTableOrderType() {
        return getTableOrderMode();
    }

    public void setOrderMode(int mode) {
        putInt("orderMode", mode);
    }

    /** The mode the entrance last opened (setOrderMode): 1 table, 2 meal; -1 until one is chosen. */
    public int getLastOpenMode() {
        return getInt("orderMode", -1);
    }

    /**
     * 界面方向：2 为竖屏，其余为横屏
     */
    public int getOrientationMode() {
        return getInt("orientationMode", 1);
    }

    public int getDisplayMode() {
        return getInt("displayMode", 0);
    }

    public int getAnimMode() {
        return getInt("animMode", 0);
    }

    public int getPromotionStyle() {
        return getInt("promotionStyle", 0);
    }

    public int getProductSortMode() {
        return getInt("productSortType", 0);
    }

    public void setProductSortType(int type) {
        putInt("productSortType", type);
    }

    public void setProductSortOrder(int order) {
        putInt("productSortOrder", order);
    }

    public boolean isProductQueryShown() {
        return getBoolean("productQueryShown", true);
    }

    public boolean isSecondNameEnabled() {
        return getBoolean("secondNameEnabled", false);
    }

    public boolean isDisplayName2Enabled() {
        return isSecondNameEnabled();
    }

    public int getSettingLockState() {
        return getInt("settingLockState", 0);
    }

    public int getReadOnlyFlag() {
        return getInt("readOnlyFlag", 0);
    }

    public boolean isFeatureEnabled() {
        return getBoolean("featureEnabled", false);
    }

    public boolean isMemberAreaHidden() {
        return getBoolean("memberAreaHidden", false);
    }

    public boolean isScanOrderEnabled() {
        return getBoolean("scanOrderEnabled", false);
    }

    /** The take-out orders last pushed to this device, as JSON by source; empty when none. */
    public String getTakeoutOrdersJson() {
        return getString("takeoutOrdersJson", "");
    }

    /** The user has turned on taking take-out orders. */
    public boolean isStartTakeOrder() {
        return getBoolean("startTakeOrder", false);
    }

    public boolean isKoubeiEnabled() {
        return getBoolean("koubeiEnabled", false);
    }

    public boolean isGiftAmountLocked() {
        return getBoolean("giftAmountLocked", false);
    }

    public void setCashierEnabled(boolean enabled) {
        putBoolean("cashierEnabled", enabled);
    }

    public int getCashierType() {
        return getBoolean("cashierEnabled", false) ? 1 : 0;
    }

    public void setCustomerImported(boolean imported) {
        putBoolean("customerImported", imported);
    }

    public void setDayClosedFlag(boolean closed) {
        putBoolean("dayClosed", closed);
    }

    public void setRestartFlag(boolean restart) {
        putBoolean("restartFlag", restart);
    }

    public void setLoadLock(boolean locked) {
        putBoolean("loadLock", locked);
    }

    public void setLoadDone(boolean done) {
        putBoolean("loadDone", done);
    }

    public void setVipRepairNeeded(boolean needed) {
        putBoolean("vipRepairNeeded", needed);
    }

    public boolean showIntro() {
        return getBoolean("showIntro", true);
    }

    public void setShowIntro(boolean show) {
        putBoolean("showIntro", show);
    }

    /** First hour (0..23) of the business day. */
    public int getBusinessTimeBegin() {
        return getInt("businessTimeBegin", 0);
    }

    public void setBusinessTimeBegin(int begin) {
        putInt("businessTimeBegin", begin);
    }

    /** Last hour (0..23) of the business day. */
    public int getBusinessTimeEnd() {
        return getInt("businessTimeEnd", 23);
    }

    public void setBusinessTimeEnd(int end) {
        putInt("businessTimeEnd", end);
    }

    public void setImprestAmount(String amount) {
        putString("imprestAmount", amount);
    }

    public void saveHelpValue(long value) {
        putLong("helpValue", value);
    }

    /** The folder of the second screen's slideshow images: DualScreenSettingsActivity keeps them there, DualScreenConnection shows them. */
    public String getIpAddress() {
        return new java.io.File(com.ixsalia.basic.RootApplication.getApplication().getFilesDir(), "dual_screen").getPath();
    }

    public String getSettingsVersion() {
        return getString("settingsVersion", "0");
    }

    public void setSettingsVersion(double version) {
        putString("settingsVersion", String.valueOf(version));
    }

    // ------------------------------------------------------------------ member and online modes

    public int getVipSettingMode() {
        return getInt("vipSettingMode", 0);
    }

    public int getChainMemberMode() {
        return getInt("chainMemberMode", 0);
    }

    /** Members are shared across the chain's shops. */
    public boolean isMultiShop() {
        return getChainMemberMode() == 1;
    }

    public int getOnlineSyncMode() {
        return getInt("onlineSyncMode", 0);
    }

    /**
     * 会员数据在线（云端）模式
     */
    public boolean isOnlineMode() {
        return getBoolean("onlineMember", false);
    }

    public boolean isOnlineMember() {
        return isOnlineMode();
    }

    public boolean isOnlineMemberMode() {
        return isOnlineMode();
    }

    public boolean isNetworkMode() {
        return isOnlineMode();
    }

    public boolean isNetworkRequired() {
        return isOnlineMode();
    }

    // ------------------------------------------------------------------ user

    public String getUserId() {
        return getString("userId", "0");
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }

    public String getUserName() {
        return getString("userName", "");
    }

    public String getUsername() {
        return getUserName();
    }

    public String getNickName() {
        return getUserName();
    }

    public String getOperatorName() {
        return getUserName();
    }

    public String getUserPhone() {
        return getString("userPhone", "");
    }

    public void setUserPhone(String phone) {
        putString("userPhone", phone);
    }

    public String getPhone() {
        return getUserPhone();
    }

    /**
     * 登录账号（手机号）
     */
    public String getAccount() {
        return getUserPhone();
    }

    public String getAccountId() {
        return getUserPhone();
    }

    public boolean hasAccount() {
        return !TextUtils.isEmpty(getUserPhone());
    }

    public String getUserRole() {
        return getString("userRole", "");
    }

    /** The signed-in user's level: the boss (150001), or staff (150003) for any other role, the shop's own roles included. */
    public String getLevelCode() {
        return "150001".equals(getUserRole()) ? "150001" : "150003";
    }

    public String getUserRoleId() {
        return getUserRole();
    }

    public String getRoleType() {
        return getUserRole();
    }

    public void setUserRole(String role) {
        putString("userRole", role);
    }

    /**
     * 老板（角色 150001）拥有主设置权限
     */
    public boolean hasMainSettingPermission() {
        return "150001".equals(getUserRole());
    }

    public String getPassword() {
        return getString("password", "");
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    /**
     * 加密（摘要）后的密码
     */
    public String getUserPassword() {
        return getString("encryptedPassword", "");
    }

    public void setEncryptedPassword(String password) {
        putString("encryptedPassword", password);
    }

    public int getPasswordRequestType() {
        return getInt("passwordRequestType", 1);
    }

    public void setLoginState(boolean loggedIn) {
        putBoolean("loginState", loggedIn);
    }

    public String getSessionKey() {
        return getString("sessionKey", "");
    }

    /**
     * 本机的唯一标识，首次读取时生成
     */
    public String getUuid() {
        String uuid = getString("uuid", null);
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            putString("uuid", uuid);
        }
        return uuid;
    }

    public String getClientId() {
        return getUuid();
    }

    /**
     * {用户ID, 用户名, 手机号, 绑定的支付宝账号}
     */
    public String[] getUserInfo() {
        return new String[]{getUserId(), getUserName(), getUserPhone(), getString("alipayAccount", null)};
    }

    // ------------------------------------------------------------------ auth passwords

    /**
     * 生成新的六位开钱箱密码与退货密码
     */
    public void generateAuthPasswords() {
        SecureRandom random = new SecureRandom();
        preferences.edit()
                .putString("openBoxPassword", String.format("%06d", random.nextInt(1000000)))
                .putString("saleReturnPassword", String.format("%06d", random.nextInt(1000000)))
                .apply();
    }

    public String getOpenBoxPassword() {
        return getString("openBoxPassword", "");
    }

    public String getSaleReturnPassword() {
        return getString("saleReturnPassword", "");
    }

    public void setAuthPasswords(String openBoxPassword, String saleReturnPassword) {
        putString("openBoxPassword", openBoxPassword);
        putString("saleReturnPassword", saleReturnPassword);
    }

    // ------------------------------------------------------------------ payment

    public int getPayMode() {
        return getInt("payMode", 0);
    }

    public int getPaymentMode() {
        return getPayMode();
    }

    public String getPaymentRecords() {
        return getString("paymentRecords", "[]");
    }

    public void setPaymentRecords(String records) {
        putString("paymentRecords", records);
    }

    public String getPaymentSettings() {
        return getString("paymentSettings", null);
    }

    public void setPaymentSettings(String paymentSettings) {
        putString("paymentSettings", paymentSettings);
    }

    /**
     * 是否已保存过支付设置
     */
    public boolean isPaymentConfigured() {
        return !TextUtils.isEmpty(getPaymentSettings());
    }

    public void saveAlipayAccount(String name, String account) {
        preferences.edit().putString("alipayName", name).putString("alipayAccount", account).apply();
    }

    /**
     * 绑定的支付宝账号；未绑定时为 null
     */
    public String getAlipayBindingInfo() {
        return getString("alipayAccount", null);
    }

    /**
     * 绑定的微信信息；未绑定时为 null
     */
    public String getWechatBindingInfo() {
        return getString("wechatBinding", null);
    }

    /**
     * 本机已同意用户协议
     */
    public boolean isAgreed() {
        return getBoolean("agreementAgreed", false);
    }

    public void setAgreed(boolean agreed) {
        putBoolean("agreementAgreed", agreed);
    }

    /** The holder of the Alipay account the wallet pays out to (saveAlipayAccount). */
    public String getWalletUserName() {
        return getString("alipayName", "");
    }

    /** The Alipay account the wallet pays out to (saveAlipayAccount). */
    public String getWalletCardNumber() {
        return getString("alipayAccount", "");
    }

    public String getWalletBankName() {
        return getString("walletBankName", "");
    }

    public String getWalletBalance() {
        return getString("walletBalance", "0.00");
    }

    public void setWalletBalance(String balance) {
        putString("walletBalance", balance);
    }

    public boolean isDpCouponsEnabled() {
        return getBoolean("dpCouponsEnabled", false);
    }

    public void setDpCouponsEnabled(boolean enabled) {
        putBoolean("dpCouponsEnabled", enabled);
    }

    public boolean isDzdpCouponsEnabled() {
        return getBoolean("dzdpCouponsEnabled", false);
    }

    public void setDzdpCouponsEnabled(boolean enabled) {
        putBoolean("dzdpCouponsEnabled", enabled);
    }

    public boolean isMeiTuanCouponsEnabled() {
        return getBoolean("meiTuanCouponsEnabled", false);
    }

    public void setMeiTuanCouponsEnabled(boolean enabled) {
        putBoolean("meiTuanCouponsEnabled", enabled);
    }

    public void markDzdpCouponsClicked() {
        putBoolean("dzdpCouponsClicked", true);
    }

    public void markMeiTuanCouponsClicked() {
        putBoolean("meiTuanCouponsClicked", true);
    }

    // ------------------------------------------------------------------ tables, timer and printing

    /**
     * 桌台计时收费
     */
    public boolean isOpenTimer() {
        return getBoolean("openTimer", false);
    }

    public boolean isHourFeeEnabled() {
        return isOpenTimer();
    }

    public boolean isHourlyChargingOpen() {
        return isOpenTimer();
    }

    public boolean isTimeBillingEnabled() {
        return isOpenTimer();
    }

    public boolean isBillingTimeEnabled() {
        return isOpenTimer();
    }

    public void setHourlyChargingOpen(boolean open) {
        putBoolean("openTimer", open);
    }

    public void setHourlyChargingEnabled(boolean enabled) {
        setHourlyChargingOpen(enabled);
    }

    /**
     * 每小时费用
     */
    public float getEveryHourFee() {
        return preferences.getFloat("everyHourFee", 0f);
    }

    public float getDefaultHourlyRate() {
        return getEveryHourFee();
    }

    public void setDefaultHourlyRate(float fee) {
        preferences.edit().putFloat("everyHourFee", fee).apply();
    }

    /**
     * 计时单位（分钟）
     */
    public int getHourFeeUnit() {
        return getInt("hourFeeUnit", 60);
    }

    public int getDefaultMaxPerson() {
        return getInt("defaultMaxPerson", 4);
    }

    /**
     * 计时规则：0 为第一种，1 为第二种
     */
    public int getTimerRule() {
        return getInt("timerRule", 0);
    }

    public void setTimerRule(int rule) {
        putInt("timerRule", rule);
    }

    public void setTimeCalculationRule(int rule) {
        setTimerRule(rule);
    }

    /**
     * 包厢卡座打印
     */
    public boolean isOpenPrint() {
        return getBoolean("boxSeatPrint", false);
    }

    public void setBoxSeatPrintEnabled(boolean enabled) {
        putBoolean("boxSeatPrint", enabled);
    }

    public boolean isPosPrintReceiptEnabled() {
        return getBoolean("posPrintReceipt", false);
    }

    public void setPosPrintReceiptEnabled(boolean enabled) {
        putBoolean("posPrintReceipt", enabled);
    }

    // ------------------------------------------------------------------ dual screen

    public boolean isDualScreenEnabled() {
        return getBoolean("dualScreenEnabled", false);
    }

    public void setDualScreenEnabled(boolean enabled) {
        putBoolean("dualScreenEnabled", enabled);
    }

    public void setDualScreenState(boolean enabled) {
        setDualScreenEnabled(enabled);
    }

    public boolean isDualScreenShowProducts() {
        return getBoolean("dualScreenShowProducts", true);
    }

    public boolean isAutoShowEnabled() {
        return isDualScreenShowProducts();
    }

    /** Seconds each slideshow image stays on the second screen. */
    public int getCarouselTime() {
        return getInt("carouselTime", 5);
    }

    public void setCarouselTime(int seconds) {
        putInt("carouselTime", seconds);
    }

    public boolean isDualScreenShowFinishBanner() {
        return getBoolean("dualScreenShowFinishBanner", true);
    }

    // ------------------------------------------------------------------ backup

    public boolean isAutoBackUpEnabled() {
        return getBoolean("autoBackUp", false);
    }

    public void setAutoBackUpEnabled(boolean enabled) {
        putBoolean("autoBackUp", enabled);
    }

    public int getBackUpInterval() {
        return getInt("backUpInterval", 1);
    }

    public void setBackUpInterval(int days) {
        putInt("backUpInterval", days);
    }

    public int getBackUpNums() {
        return getInt("backUpNums", 5);
    }

    public void setBackUpNums(int count) {
        putInt("backUpNums", count);
    }

    public int getBackUpHour() {
        return getInt("backUpHour", 3);
    }

    public void setBackUpHour(int hour) {
        putInt("backUpHour", hour);
    }

    public int getHour() {
        return getBackUpHour();
    }

    public int getBackUpMinute() {
        return getInt("backUpMinute", 0);
    }

    public void setBackUpMinute(int minute) {
        putInt("backUpMinute", minute);
    }

    public int getMinute() {
        return getBackUpMinute();
    }

    public void saveNextBackUpTime(long time) {
        putLong("nextBackUpTime", time);
    }

    public long getBlockedTime() {
        return getLong("blockedTime", 0L);
    }

    // ------------------------------------------------------------------ mail

    /**
     * 把地址放到最近使用的邮箱地址列表最前面
     */
    public void saveMailAddress(String address) {
        if (TextUtils.isEmpty(address)) {
            return;
        }
        List<String> list = new ArrayList<>();
        list.add(address);
        for (String old : getRecentMailAddresses()) {
            if (!old.equals(address) && list.size() < MAX_RECENT_MAIL_ADDRESSES) {
                list.add(old);
            }
        }
        putString("recentMailAddresses", TextUtils.join("\n", list));
    }

    public String[] getRecentMailAddresses() {
        String saved = getString("recentMailAddresses", "");
        if (TextUtils.isEmpty(saved)) {
            return new String[0];
        }
        return saved.split("\n");
    }

    // ------------------------------------------------------------------ weiorder

    public long getWeiorderSearchTime() {
        return getInt("searchTime", 0);
    }

    public void setSearchTime(int time) {
        putInt("searchTime", time);
    }

    // ------------------------------------------------------------------ version and upgrade

    public String getVersion() {
        return getString("versionName", "");
    }

    public void setVersionName(String versionName) {
        putString("versionName", versionName);
    }

    public void setUpdateAvailable(boolean available) {
        putBoolean("updateAvailable", available);
    }

    public void setUpgradeNeeded(boolean needed) {
        setUpdateAvailable(needed);
    }

    public void setUpdateDownloading(boolean downloading) {
        putBoolean("updateDownloading", downloading);
    }

    public void setUpdateReady(boolean ready) {
        putBoolean("updateReady", ready);
    }

    /**
     * 没有可用更新时，检查完成后不必回调
     */
    public boolean shouldSkipFinishCallback() {
        return !getBoolean("updateAvailable", false);
    }

    public String getUpgradeMessage() {
        return getString("upgradeMessage", "");
    }

    public void setUpgradeMessage(String message) {
        putString("upgradeMessage", message);
    }

    /**
     * 系统（OTA）更新说明
     */
    public String getSystemUpdateInfo() {
        return getString("systemUpdateInfo", "");
    }

    public void setUpdateInfo(String info) {
        putString("systemUpdateInfo", info);
    }

    public String getWarningSuffix() {
        return getSystemUpdateInfo();
    }
}
