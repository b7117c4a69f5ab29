/*
 * Reaches a leak-detection library through reflection, so the app runs whether or not its classes
 * are present. initLeakCanary has to run first: it loads one class by name, invokes its install
 * method with the Application and keeps the returned object in watcher. watch then loads a second
 * class by name and invokes its watch method on that stored object for the given instance. Every
 * failure, including a missing class or method, is caught and only logged under the devlog tag.
 */
package app.image;

import android.app.Application;

import java.lang.reflect.Method;

public class LeakWatcher {
    private Object watcher = null;

    private static LeakWatcher instance;

    public LeakWatcher() {
    }

    /**
     * Created on the first call and then shared; the public constructor still allows separate
     * instances, each with its own watcher.
     */
    public static LeakWatcher getInstance() {
        if (instance == null) {
            instance = new LeakWatcher();
        }
        return instance;
    }

    public void watch(Object object) {
        com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "start watch!");
        try {
            // 通过反射调用 LeakCanary，类不存在时只记录日志
            Class refWatchClass = Class.forName("b.k.a.b");
            if (refWatchClass == null) {
                com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "refWatch = null");
            }
            // Stays null until initLeakCanary has succeeded, so a watch call made earlier only
            // logs.
            if (watcher == null) {
                com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "mRefWatcher = null");
            }
            if (refWatchClass != null && watcher != null) {
                Method method = refWatchClass.getMethod("watch", Object.class);
                method.invoke(watcher, object);
                com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "LeakCanary is watching memory leak!");
            }
        } catch (Exception ex) {
            com.alibaba.mobileim.channel.util.LogUtil.d("devlog", ex.getMessage());
        }
    }

    public void initLeakCanary(Application application) {
        com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "start initLeakCanary!");
        try {
            Class leakCanaryClass = Class.forName("b.k.a.a");
            com.alibaba.mobileim.channel.util.LogUtil.d("devlog", "leakCanary = " + leakCanaryClass);
            if (leakCanaryClass != null) {
                Method method = leakCanaryClass.getMethod("install", Application.class);
                if (method != null) {
                    // The returned object becomes the receiver for later watch calls; if invoke
                    // throws, watcher keeps its previous value.
                    watcher = method.invoke(leakCanaryClass, application);
                }
            }
        } catch (Exception ex) {
            com.alibaba.mobileim.channel.util.LogUtil.d("devlog", ex.getMessage());
        }
    }
}
