/*
 * Base Application that stores itself in a static field so the whole app can reach it, and lazily
 * caches shared values: the money symbol, one preference manager and the icon typeface. onCreate
 * must run first, because every static helper dereferences sInstance. It sets the instance, asks
 * the subclass for its VersionProvider and builds a main-thread Handler. A configuration change
 * drops the cached money symbol so the next read reloads it.
 */
package com.ixsalia.basic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

import com.ixsalia.infrastructure.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

@SuppressLint("NewApi")
public abstract class RootApplication extends MultiDexApplication {

    private static RootApplication sInstance;
    public static int sStartCount;
    public static long sStartTime;

    private String moneySymbol;
    private Handler handler;
    private static Typeface sIconTypeface;
    private IxsaliaPreferenceManager ixsaliaPreferenceManager;
    private LQKVersion.VersionProvider versionProvider;

    /**
     * 清除缓存的货币符号
     */
    public static void clearMoneySymbolCache() {
        // The next getMoneySymbol call rereads the string resource.
        sInstance.moneySymbol = null;
    }

    public static String getMoneySymbol() {
        // Loaded on first read from resources and reused until it is cleared.
        if (null == sInstance.moneySymbol) {
            sInstance.moneySymbol = getApplication().getString(R.string.pos_money_symbol);
        }
        return sInstance.moneySymbol;
    }

    public static Resources getAppResources() {
        return getApplication().getResources();
    }

    public static RootApplication getApplication() {
        return sInstance;
    }

    public static IxsaliaPreferenceManager getIxsaliaPreferenceManager() {
        // One manager is shared for the process. It is created on first use with the application
        // context and is not closed here.
        if (null == sInstance.ixsaliaPreferenceManager) {
            sInstance.ixsaliaPreferenceManager = new IxsaliaPreferenceManager(getApplication());
        }
        return sInstance.ixsaliaPreferenceManager;
    }

    public static Typeface getIconTypeface(Context context) {
        // Double-checked locking: the outer check skips the lock once the font is loaded, and the
        // inner check stops a thread that waited on the lock from loading the asset a second time.
        if (sIconTypeface == null) {
            synchronized (RootApplication.class) {
                if (sIconTypeface == null) {
                    sIconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont/iconfont.ttf");
                }
            }
        }
        return sIconTypeface;
    }

    /**
     * 在UI线程执行指定任务
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once. From any other thread it is queued on the main
        // looper through the handler built in onCreate.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            getApplication().handler.post(runnable);
        }
    }

    protected LQKVersion.VersionProvider getVersionProvider() {
        return versionProvider;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        //配置变更时，清理缓存的货币符号，方便按最新的配置返回。
        moneySymbol = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The provider is set before the handler and the settings read, so LQKVersion calls made
        // after this point find it.
        versionProvider = createVersionProvider();
        this.handler = new Handler(getMainLooper());
        sStartCount = app.pay.settings.PosSettings.getInstance().getDecimals();
    }

    /**
     * 用来设置项目的必要信息
     *
     * @return 项目必要信息的实现
     */
    @NonNull
    protected abstract LQKVersion.VersionProvider createVersionProvider();
}
