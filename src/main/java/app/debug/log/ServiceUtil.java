package app.debug.log;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.ixsalia.basic.RootApplication;

import java.util.List;

/**
 * Starts, stops and looks up the app's own services. The context is the one given to init, or
 * the application when init was not called.
 */
public class ServiceUtil {

    /** Extra of the start intent: seconds between two runs of a polling service. */
    public static final String EXTRA_INTERVAL = "interval";

    private static Context sContext;

    /**
     * The port in the download URL that the LAN order server sends its devices: the one after the
     * server's. No server of this app serves it (no setting names one), so the fetch finds nothing.
     */
    public static int getDownloadPort(long clientVersion) {
        return com.ixsalia.dcb.api.client.ClientManager.HOST_PORT + 1;
    }

    private ServiceUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static Context context() {
        return sContext != null ? sContext : RootApplication.getApplication();
    }

    /**
     * @param className full class name of the service
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(String className) {
        ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service != null && className.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param interval     seconds between two runs of the service's work
     * @param serviceClass the service to start
     */
    public static void startService(int interval, Class<? extends Service> serviceClass) {
        Context context = context();
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_INTERVAL, interval);
        context.startService(intent);
    }

    public static void stopService(Class<? extends Service> serviceClass) {
        Context context = context();
        context.stopService(new Intent(context, serviceClass));
    }
}
