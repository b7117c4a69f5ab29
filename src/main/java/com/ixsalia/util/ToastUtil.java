package com.ixsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.basic.RootApplication;

import app.pay.settings.PosSettings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 常用工具：提示、数字格式化与解析、软键盘、界面方向与密度、邮件发送等
 * <p>
 * Number formatting: {@code fixedScale} keeps exactly {@code scale} decimals ("12.50"); without
 * it trailing zeros are dropped ("12.5", "3"). {@code stripZeros} drops trailing zeros in any
 * case. Rounding is half-up and the text never has grouping, so it parses back with
 * Double.parseDouble. The default scale is the shop's decimal places (main settings, PosSettings#getDecimals).
 */
public class ToastUtil {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Activities whose orientation is locked by lockActivity, with the orientation to restore.
     */
    private static final WeakHashMap<Activity, Integer> LOCKED = new WeakHashMap<>();

    /**
     * Window animations saved by pauseAnimation.
     */
    private static final WeakHashMap<Activity, Integer> PAUSED_ANIMATIONS = new WeakHashMap<>();

    private static final Random RANDOM = new Random();

    private ToastUtil() {
    }

    // ------------------------------------------------------------------ toasts

    private static Context appContext() {
        return RootApplication.getApplication();
    }

    /**
     * 显示短提示；可在任意线程调用
     */
    public static void showToast(Context context, CharSequence text) {
        if (text == null) {
            return;
        }
        final Context ctx = context == null ? appContext() : context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (ctx == null) {
            return;
        }
        final CharSequence message = text;
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN_HANDLER.post(show);
        }
    }

    public static void showToast(Context context, int resId) {
        Context ctx = context == null ? appContext() : context;
        showToast(ctx, ctx.getText(resId));
    }

    public static void showToast(CharSequence text) {
        showToast(null, text);
    }

    public static void showToast(int resId) {
        showToast(null, resId);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(CharSequence text) {
        showToast(null, text);
    }

    public static void show(int resId) {
        showToast(null, resId);
    }

    public static void showToastRes(int resId) {
        showToast(null, resId);
    }

    public static void showToastText(CharSequence text) {
        showToast(null, text);
    }

    public static void showTextToast(CharSequence text) {
        showToast(null, text);
    }

    public static void showText(CharSequence text) {
        showToast(null, text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showTextRes(int resId) {
        showToast(null, resId);
    }

    public static void showMessage(CharSequence text) {
        showToast(null, text);
    }

    public static void showMessage(int resId) {
        showToast(null, resId);
    }

    public static void showMessage(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showErrorToast(CharSequence text) {
        showToast(null, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showContextToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastIn(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toast(CharSequence text) {
        showToast(null, text);
    }

    public static void toast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void toastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void toastText(Context context, CharSequence text) {
        showToast(context, text);
    }

    /**
     * 调试输出
     */
    public static void println(String msg) {
        android.util.Log.d("ToastUtil", String.valueOf(msg));
    }

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }

    // ------------------------------------------------------------------ numbers

    /**
     * 数字格式化，见类说明
     */
    public static String format(double value, boolean fixedScale, boolean stripZeros, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0d;
        }
        BigDecimal decimal = new BigDecimal(Double.toString(value)).setScale(Math.max(0, scale), RoundingMode.HALF_UP);
        if (!fixedScale || stripZeros) {
            decimal = decimal.stripTrailingZeros();
            if (decimal.scale() < 0) {
                decimal = decimal.setScale(0, RoundingMode.UNNECESSARY);
            }
        }
        String text = decimal.toPlainString();
        if (text.startsWith("-") && new BigDecimal(text).signum() == 0) {
            text = text.substring(1);
        }
        return text;
    }

    private static int defaultScale() {
        return PosSettings.getInstance().getDecimals();
    }

    public static String formatNumber(double value, boolean fixedScale, boolean stripZeros, int scale) {
        return format(value, fixedScale, stripZeros, scale);
    }

    public static String formatNumber(double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    public static String formatNumber(Context context, double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    public static String formatDecimal(double value, boolean fixedScale, boolean stripZeros, int scale) {
        return format(value, fixedScale, stripZeros, scale);
    }

    /**
     * 两位小数
     */
    public static String formatDecimal(double value) {
        return format(value, true, false, defaultScale());
    }

    public static String formatAmount(double value) {
        return format(value, true, false, defaultScale());
    }

    public static String formatAmount(double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    public static String formatAmount(String value, boolean fixedScale, boolean stripZeros) {
        return format(parseDouble(value), fixedScale, stripZeros, defaultScale());
    }

    public static String formatAmount(String value) {
        return formatAmount(parseDouble(value));
    }

    public static String formatAmount(Context context, double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    public static String formatAmount(Context context, double value, boolean fixedScale) {
        return format(value, fixedScale, false, defaultScale());
    }

    public static String formatCurrency(Context context, double value, boolean fixedScale) {
        return format(value, fixedScale, false, defaultScale());
    }

    public static String formatMoney(double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    public static String formatPrice(double value) {
        return format(value, true, false, defaultScale());
    }

    public static String formatPrice(Context context, double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, defaultScale());
    }

    /**
     * 数量：最多三位小数
     */
    public static String formatQuantity(Context context, double value, boolean fixedScale, boolean stripZeros) {
        return format(value, fixedScale, stripZeros, 3);
    }

    /**
     * 两位小数，去掉末尾的零
     */
    public static String formatDouble(double value) {
        return format(value, false, true, defaultScale());
    }

    public static String formatPlain(double value) {
        return format(value, true, false, defaultScale());
    }

    /**
     * 四舍五入到两位小数的文本
     */
    public static String roundAmount(double value) {
        return format(value, true, false, defaultScale());
    }

    /**
     * 数量按整数计，四舍五入
     */
    public static double roundQuantity(double value) {
        return Math.round(value);
    }

    /**
     * 默认小数位数，去掉末尾的 0
     */
    public static String format(double value) {
        return format(value, false, true, defaultScale());
    }

    /**
     * 金额差小于半分（默认小数位数下显示为 0）时可忽略
     */
    public static boolean isNegligible(double value) {
        return new BigDecimal(Double.toString(value)).setScale(Math.max(0, defaultScale()), RoundingMode.HALF_UP).signum() == 0;
    }

    /**
     * 绝对值小于 0.000001 视为 0
     */
    public static boolean isZero(double value) {
        return Math.abs(value) < 0.000001;
    }

    /**
     * 精确乘法：按十进制相乘，避免 0.1 * 3 之类的二进制误差
     */
    public static double multiply(double a, double b) {
        return new BigDecimal(Double.toString(a)).multiply(new BigDecimal(Double.toString(b))).doubleValue();
    }

    /**
     * 空串或数值为 0 的金额
     */
    public static boolean isEmptyAmount(String text) {
        return TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || isZero(parseDouble(text));
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * 去掉货币符号、千分位和空白，只留下数字、小数点和负号
     */
    public static String cleanNumber(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= '0' && c <= '9') || c == '.' || (c == '-' && sb.length() == 0)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 去掉开头的货币符号
     */
    public static String stripMoneySymbol(String text) {
        if (text == null) {
            return "";
        }
        String symbol = RootApplication.getApplication() == null ? null : RootApplication.getMoneySymbol();
        String result = text.trim();
        if (!TextUtils.isEmpty(symbol) && result.startsWith(symbol)) {
            result = result.substring(symbol.length());
        }
        return result.trim();
    }

    /**
     * 隐藏金额：数字以 * 代替，其余字符保留
     */
    public static String maskAmount(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append((c >= '0' && c <= '9') || c == '.' || c == ',' ? '*' : c);
        }
        return sb.toString();
    }

    /**
     * 解析失败时为 0
     */
    public static double parseDouble(String text) {
        return StringUtils.parseDouble(text);
    }

    public static double toDouble(CharSequence text) {
        return text == null ? 0d : parseDouble(text.toString());
    }

    /**
     * 金额解析：先去掉货币符号与千分位，失败时为 0
     */
    public static double parseAmount(CharSequence text) {
        return text == null ? 0d : parseDouble(cleanNumber(text.toString()));
    }

    public static double parseNumber(CharSequence text) {
        return parseAmount(text);
    }

    public static int parseInt(String text) {
        return StringUtils.parseInt(text);
    }

    public static long parseLong(String text) {
        return StringUtils.parseLong(text);
    }

    /**
     * 解析失败时为 defaultValue
     */
    public static long parseLong(String text, long defaultValue) {
        if (StringUtils.isNull(text)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // ------------------------------------------------------------------ strings and lists

    /**
     * 依次拼接各参数的文本
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /**
     * 以逗号拼接 ID
     */
    public static String joinIds(long[] ids) {
        return StringUtils.join(",", ids);
    }

    public static boolean contains(String value, String[] values) {
        if (values == null) {
            return false;
        }
        for (String v : values) {
            if (TextUtils.equals(v, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 浅拷贝；null 时为 null
     */
    public static <T> ArrayList<T> copyList(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * 性别 0 为男，大于 0 为女
     */
    public static boolean isMale(int gender) {
        return gender <= 0;
    }

    /**
     * 订单号：yyyyMMddHHmmssSSS，加随机数时再加四位随机数字
     */
    public static String generateOrderNo(boolean withRandom, Date date) {
        String no = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(date);
        if (withRandom) {
            no += String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
        }
        return no;
    }

    public static String buildTradeNo(boolean withRandom, Date date) {
        return generateOrderNo(withRandom, date);
    }

    public static String formatDate(boolean withRandom, Date date) {
        return generateOrderNo(withRandom, date);
    }

    // ------------------------------------------------------------------ locale

    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "zh".equals(locale.getLanguage());
    }

    public static boolean isChinese(Context context) {
        return isChineseLocale(context);
    }

    public static boolean isChineseLanguage(Context context) {
        return isChineseLocale(context);
    }

    /**
     * 界面语言：zh-CN 或 en
     */
    public static String getLanguage(Context context) {
        return isChineseLocale(context) ? "zh-CN" : "en";
    }

    /**
     * 应用只提供中文和英文
     */
    public static boolean isLocaleSupported(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && ("zh".equals(locale.getLanguage()) || "en".equals(locale.getLanguage()));
    }

    // ------------------------------------------------------------------ keyboard and views

    public static void showKeyboard(Context context, TextView view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(TextView view) {
        showKeyboard(view == null ? null : view.getContext(), view);
    }

    public static void showSoftInput(Context context, TextView view) {
        showKeyboard(context, view);
    }

    public static void showSoftInput(TextView view) {
        showKeyboard(view);
    }

    /**
     * 获取焦点、光标移到末尾并弹出输入法
     */
    public static void focusInput(EditText editText) {
        moveCursorToEnd(editText);
        showKeyboard(editText);
    }

    public static void hideKeyboard(Context context, View view) {
        Context ctx = view != null ? view.getContext() : context;
        if (ctx == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (view == null && context instanceof Activity) {
            view = ((Activity) context).getCurrentFocus();
            if (view == null) {
                view = ((Activity) context).getWindow().getDecorView();
            }
        }
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        hideKeyboard(view == null ? null : view.getContext(), view);
    }

    public static void hideKeyboard(Activity activity) {
        hideKeyboard(activity, null);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null) {
            editText.requestFocus();
            editText.setSelection(editText.getText().length());
        }
    }

    public static void setCursorEnd(Context context, EditText editText) {
        moveCursorToEnd(editText);
    }

    public static void performClick(View view) {
        if (view != null && view.isEnabled()) {
            view.performClick();
        }
    }

    /**
     * 列表的适配器；有头尾视图时取被包装的适配器
     */
    public static BaseAdapter getAdapter(AdapterView<?> view) {
        if (view == null) {
            return null;
        }
        Adapter adapter = view.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof BaseAdapter ? (BaseAdapter) adapter : null;
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        return context != null && intent != null
                && !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    // ------------------------------------------------------------------ activities

    public static boolean isActivityFinished(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityFinishing(Activity activity) {
        return isActivityFinished(activity);
    }

    /**
     * 页面仍可用（未结束）
     */
    public static boolean checkActivity(Activity activity) {
        return !isActivityFinished(activity);
    }

    /**
     * 页面已结束时不再弹出升级对话框
     */
    public static boolean shouldSkipUpgradeDialog(Activity activity) {
        return isActivityFinished(activity);
    }

    /**
     * 按设置的方向（2 为竖屏，其余为横屏）设置页面方向
     */
    private static int preferredOrientation() {
        int mode = RootApplication.getIxsaliaPreferenceManager().getOrientationMode();
        return mode == 2 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    public static void setPortraitDisplay(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        applyDensity(activity);
    }

    public static void setLandscapeDisplay(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        applyDensity(activity);
    }

    public static void applyPortrait(Activity activity) {
        setPortraitDisplay(activity);
    }

    public static void applyLandscape(Activity activity) {
        setLandscapeDisplay(activity);
    }

    /**
     * 页面的通用设置：按设置的方向显示，并应用显示密度
     */
    public static void setupScreen(Activity activity) {
        if (!LOCKED.containsKey(activity)) {
            activity.setRequestedOrientation(preferredOrientation());
        }
        applyDensity(activity);
    }

    public static void setup(Activity activity) {
        setupScreen(activity);
    }

    public static void attach(Activity activity) {
        setupScreen(activity);
    }

    public static void prepareActivity(Activity activity) {
        setupScreen(activity);
    }

    public static void applyActivitySettings(Activity activity) {
        setupScreen(activity);
    }

    public static void initActivity(Activity activity) {
        setupScreen(activity);
    }

    public static void onActivityResumed(Activity activity) {
        setupScreen(activity);
    }

    /**
     * 页面结束前收起输入法
     */
    public static void onActivityFinish(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * 保持屏幕常亮
     */
    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 锁定当前方向，避免弹窗期间因旋转重建页面；unlockActivity 恢复
     */
    public static void lockActivity(Activity activity) {
        if (activity == null || LOCKED.containsKey(activity)) {
            return;
        }
        LOCKED.put(activity, activity.getRequestedOrientation());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static void unlockActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        Integer orientation = LOCKED.remove(activity);
        if (orientation != null) {
            activity.setRequestedOrientation(orientation);
        }
    }

    public static void prepare(Activity activity) {
        lockActivity(activity);
    }

    public static void restore(Activity activity) {
        unlockActivity(activity);
    }

    public static void beginDialogUpdate(Context context) {
        if (context instanceof Activity) {
            lockActivity((Activity) context);
        }
    }

    public static void endDialogUpdate(Context context) {
        if (context instanceof Activity) {
            unlockActivity((Activity) context);
        }
    }

    /**
     * 弹窗期间关闭窗口动画；resumeAnimation 恢复
     */
    public static void pauseAnimation(Activity activity) {
        if (activity == null || PAUSED_ANIMATIONS.containsKey(activity)) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        PAUSED_ANIMATIONS.put(activity, params.windowAnimations);
        activity.getWindow().setWindowAnimations(0);
    }

    public static void resumeAnimation(Activity activity) {
        if (activity == null) {
            return;
        }
        Integer animations = PAUSED_ANIMATIONS.remove(activity);
        if (animations != null) {
            activity.getWindow().setWindowAnimations(animations);
        }
    }

    // ------------------------------------------------------------------ density

    /**
     * 字体不随系统字体大小缩放：scaledDensity 取 density
     */
    @SuppressWarnings("deprecation")
    public static void applyDensity(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        metrics.scaledDensity = metrics.density;
        Context app = context.getApplicationContext();
        if (app != null && app != context) {
            DisplayMetrics appMetrics = app.getResources().getDisplayMetrics();
            appMetrics.scaledDensity = appMetrics.density;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isDensityApplied(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.scaledDensity == metrics.density;
    }

    // ------------------------------------------------------------------ storage

    /**
     * 已挂载的可移除存储（U 盘、SD 卡）的根目录；includeAll 为 false 时只取 U 盘（USB 存储）
     */
    public static ArrayList<String> getDevicePaths(Context context, boolean includeAll) {
        ArrayList<String> paths = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return paths;
        }
        for (StorageVolume volume : sm.getStorageVolumes()) {
            if (!volume.isRemovable() || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                continue;
            }
            File dir = volumeDirectory(volume);
            if (dir == null) {
                continue;
            }
            String description = volume.getDescription(context);
            boolean usb = description != null && description.toLowerCase(Locale.US).contains("usb");
            if (includeAll || usb) {
                paths.add(dir.getAbsolutePath());
            }
        }
        return paths;
    }

    private static File volumeDirectory(StorageVolume volume) {
        if (Build.VERSION.SDK_INT >= 30) {
            return volume.getDirectory();
        }
        try {
            Object path = StorageVolume.class.getMethod("getPath").invoke(volume);
            return path == null ? null : new File(path.toString());
        } catch (Exception e) {
            return null;
        }
    }

    public static ArrayList<String> getUsbDevices(Context context, boolean includeAll) {
        return getDevicePaths(context, includeAll);
    }

    public static ArrayList<String> getUdiskList(Context context, boolean includeAll) {
        return getDevicePaths(context, includeAll);
    }

    // ------------------------------------------------------------------ mail

    /**
     * 通过 SMTP 发送邮件（可带附件）。服务器取自 "settings" 中的 mail_host、mail_port（默认 25）
     * 和 mail_from；未设置服务器时不发送并返回 false。
     *
     * @return 服务器接受了邮件
     */
    public static boolean sendMail(String[] to, String subject, String content, String[] attachmentPaths, String[] attachmentNames) {
        Context context = appContext();
        if (context == null || to == null || to.length == 0) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String host = sp.getString("mail_host", null);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        int port = sp.getInt("mail_port", 25);
        String from = sp.getString("mail_from", "pos@localhost");
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 15000);
            socket.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            OutputStream out = socket.getOutputStream();
            if (!smtpReply(in, 220)) return false;
            if (!smtpCommand(out, in, "HELO localhost", 250)) return false;
            if (!smtpCommand(out, in, "MAIL FROM:<" + from + ">", 250)) return false;
            for (String address : to) {
                if (!smtpCommand(out, in, "RCPT TO:<" + address + ">", 250)) return false;
            }
            if (!smtpCommand(out, in, "DATA", 354)) return false;
            out.write(buildMessage(from, to, subject, content, attachmentPaths, attachmentNames).getBytes("UTF-8"));
            out.write(".\r\n".getBytes("UTF-8"));
            out.flush();
            if (!smtpReply(in, 250)) return false;
            smtpCommand(out, in, "QUIT", 221);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static boolean sendEmail(String[] to, String subject, String content, String[] attachmentPaths) {
        return sendMail(to, subject, content, attachmentPaths, null);
    }

    private static boolean smtpCommand(OutputStream out, BufferedReader in, String command, int expected) throws IOException {
        out.write((command + "\r\n").getBytes("UTF-8"));
        out.flush();
        return smtpReply(in, expected);
    }

    private static boolean smtpReply(BufferedReader in, int expected) throws IOException {
        String line;
        do {
            line = in.readLine();
            if (line == null || line.length() < 3) {
                return false;
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
        return line.startsWith(String.valueOf(expected));
    }

    private static String encodeHeader(String text) throws IOException {
        return "=?UTF-8?B?" + Base64.encodeToString((text == null ? "" : text).getBytes("UTF-8"), Base64.NO_WRAP) + "?=";
    }

    private static String buildMessage(String from, String[] to, String subject, String content,
                                       String[] attachmentPaths, String[] attachmentNames) throws IOException {
        String boundary = "----=_Part_" + System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();
        sb.append("From: <").append(from).append(">\r\n");
        sb.append("To: ").append(TextUtils.join(", ", to)).append("\r\n");
        sb.append("Subject: ").append(encodeHeader(subject)).append("\r\n");
        sb.append("MIME-Version: 1.0\r\n");
        sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
        sb.append("--").append(boundary).append("\r\n");
        sb.append("Content-Type: text/plain; charset=UTF-8\r\n");
        sb.append("Content-Transfer-Encoding: base64\r\n\r\n");
        sb.append(Base64.encodeToString((content == null ? "" : content).getBytes("UTF-8"), Base64.DEFAULT).replace("\n", "\r\n"));
        if (attachmentPaths != null) {
            for (int i = 0; i < attachmentPaths.length; i++) {
                File file = new File(attachmentPaths[i]);
                if (!file.isFile()) {
                    continue;
                }
                String name = attachmentNames != null && i < attachmentNames.length && attachmentNames[i] != null
                        ? attachmentNames[i] : file.getName();
                sb.append("\r\n--").append(boundary).append("\r\n");
                sb.append("Content-Type: application/octet-stream; name=\"").append(encodeHeader(name)).append("\"\r\n");
                sb.append("Content-Transfer-Encoding: base64\r\n");
                sb.append("Content-Disposition: attachment; filename=\"").append(encodeHeader(name)).append("\"\r\n\r\n");
                sb.append(Base64.encodeToString(readFile(file), Base64.DEFAULT).replace("\n", "\r\n"));
            }
        }
        sb.append("\r\n--").append(boundary).append("--\r\n");
        // Lines that start with a dot are doubled, as SMTP requires.
        return sb.toString().replace("\r\n.", "\r\n..");
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) != -1) {
                offset += n;
            }
            return data;
        } finally {
            in.close();
        }
    }
}
