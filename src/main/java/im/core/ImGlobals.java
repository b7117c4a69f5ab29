/*
 * Holds process-wide static state for the kit: the Application given through prepare, resource
 * lookup by name, and a shared NetworkState cache that CommStateListener writes.
 * ServiceConnectionListener sets sConnected and notifies on sInstance when the service binds.
 * prepare must run before getResources, getResourceId or any ImUiApi is built, because those paths
 * return null or 0 until an Application is set.
 */
package im.core;

import android.app.Application;
import android.content.res.Resources;
import android.text.TextUtils;

import im.network.NetworkState;
import com.alibaba.mobileim.channel.listener.CommStateCallback;
import com.alibaba.mobileim.channel.listener.ServiceConnectionCallback;

public class ImGlobals {
    /**
     * Volatile because the service callback writes it from a thread other than the readers.
     */
    static volatile boolean sConnected;
    /**
     * Shared instance that also serves as the monitor notified on service connect.
     */
    static ImGlobals sInstance = new ImGlobals();
    static NetworkState sStatsCache = new NetworkState();
    private static String sAppKey;
    private static Application sApplication;
    private static Resources mResources;
    private static ClassLoader mClassLoader;
    private static String sPackageNameOverride;
    private static int sVersionCode;
    /**
     * Each ImGlobals gets its own callback objects, bound to that instance as owner.
     */
    private ServiceConnectionCallback connectionCallback = new ServiceConnectionListener(this);
    private CommStateCallback commStateCallback = new CommStateListener(this);

    ImGlobals() {
    }

    /**
     * Gives the kit its Application. Resource lookups use its package from then on.
     */
    public static void prepare(Application application) {
        sApplication = application;
    }

    /**
     * Looks a resource up by type and name in the resource package. It returns 0 when getResources
     * has nothing, as happens before prepare.
     */
    public static int getResourceId(String kind, String name) {
        Resources res = getResources();
        if (res == null) {
            return 0;
        }
        return res.getIdentifier(name, kind, getResourcePackage());
    }

    /**
     * 获取资源包名
     */
    private static String getResourcePackage() {
        // Before prepare there is no package to use, so the error is logged and no real package
        // name is returned.
        if (sApplication == null) {
            com.alibaba.mobileim.channel.util.LogUtil.e("YWChannel", "should call prepare first");
            return "";
        }
        // A non-empty override takes precedence over the application's own package.
        if (!TextUtils.isEmpty(sPackageNameOverride)) return sPackageNameOverride;

        return sApplication.getPackageName();
    }

    public static int getVersionCode() {
        return sVersionCode;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static ClassLoader getClassLoader() {
        return mClassLoader;
    }

    @Deprecated
    public static ImGlobals getInstance() {
        return sInstance;
    }

    /**
     * Preferred order is the mResources field, then the application's resources. Before prepare it
     * logs and returns null.
     */
    public static Resources getResources() {
        if (sApplication == null) {
            com.alibaba.mobileim.channel.util.LogUtil.e("YWChannel", "should call prepare first");
            return null;
        }
        if (mResources == null && sApplication != null) return sApplication.getResources();

        return mResources;
    }

    public NetworkState getStatsCache() {
        return sStatsCache;
    }

    public String getAppKey() {
        return sAppKey;
    }
}
