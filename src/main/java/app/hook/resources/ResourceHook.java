/*
 * Builds a second Resources over a new AssetManager that is handed an external asset path, and
 * keeps it with an id map in static fields. On the first successful install it also registers
 * handler objects for selected Resources and TypedArray methods through XposedBridge.a. Later
 * installs only replace the two fields. MIUI resources get a MiuiResources instance, and their
 * getText overloads are registered on that subclass.
 */
package app.hook.resources;

import android.app.Application;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.taobao.android.dexposed.XposedBridge;
import com.taobao.android.dexposed.f_2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ResourceHook {
    /**
     * Replaced by each successful install; null until the first one.
     */
    private static Resources hookedResources;
    private static HashMap<Integer, Integer> resourceIdMap = new HashMap<>();
    /**
     * Set after the first registration, so repeated installs do not register the handlers again.
     */
    private static boolean initialized = false;

    /**
     * Each of the seven handlers is keyed by method name and exact parameter types, e.g.
     * getColor(int, int) but getColorStateList(int).
     */
    public static void hookTypedArray() {
        XposedBridge.a(TypedArray.class, "getResourceId", Integer.TYPE, Integer.TYPE, new TypedArrayResourceIdHook());
        XposedBridge.a(TypedArray.class, "getColor", Integer.TYPE, Integer.TYPE, new TypedArrayColorHook());
        XposedBridge.a(TypedArray.class, "getColorStateList", Integer.TYPE, new TypedArrayColorStateListHook());
        XposedBridge.a(TypedArray.class, "getDrawable", Integer.TYPE, new TypedArrayDrawableHook());
        XposedBridge.a(TypedArray.class, "getString", Integer.TYPE, new TypedArrayStringHook());
        XposedBridge.a(TypedArray.class, "getText", Integer.TYPE, new TypedArrayTextHook());
        XposedBridge.a(TypedArray.class, "getTextArray", Integer.TYPE, new TypedArrayTextArrayHook());
    }

    public static boolean install(Application application, Resources resources, String assetPath, HashMap<Integer, Integer> idMap) throws Exception {
        Class miuiClass = null;
        // An empty or missing asset path returns false before any static state changes.
        if (TextUtils.isEmpty(assetPath)) {
            return false;
        }
        if (!new File(assetPath).exists()) {
            return false;
        }
        // A fresh AssetManager from its no-argument constructor; the next call passes it the asset
        // path together with the name addAssetPath.
        AssetManager assetManager = (AssetManager) AssetManager.class.newInstance();
        f_2.f(assetManager, "addAssetPath", assetPath);
        boolean isMiui;
        // MIUI is detected by the exact runtime class name, so a subclass of MiuiResources counts
        // as not MIUI. A null resources takes the else branch and then throws NullPointerException
        // at getDisplayMetrics.
        if (resources == null || !resources.getClass().getName().equals("android.content.res.MiuiResources")) {
            isMiui = false;
        } else {
            isMiui = true;
        }
        if (isMiui) {
            miuiClass = Class.forName("android.content.res.MiuiResources");
            // Uses the declared (AssetManager, DisplayMetrics, Configuration) constructor, made
            // accessible, so the new instance keeps the caller's metrics and configuration.
            Constructor declaredConstructor = miuiClass.getDeclaredConstructor(new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class});
            declaredConstructor.setAccessible(true);
            hookedResources = (Resources) declaredConstructor.newInstance(new Object[]{assetManager, resources.getDisplayMetrics(), resources.getConfiguration()});
        } else {
            hookedResources = new Resources(assetManager, resources.getDisplayMetrics(), resources.getConfiguration());
        }
        resourceIdMap = idMap;
        // Hooks are registered only once, so the MIUI choice from the first install still holds
        // even if a later call passes plain Resources.
        if (!initialized) {
            hookResources(isMiui, miuiClass);
            hookTypedArray();
            initialized = true;
        }
        return true;
    }

	public static void hookResources(boolean miui, Class<?> miuiCls) {
		XposedBridge.a(Resources.class, "getLayout", Integer.TYPE, new ResourcesLayoutHook());
		XposedBridge.a(Resources.class, "getDrawable", Integer.TYPE, new ResourcesDrawableHook());
		XposedBridge.a(Resources.class, "getColor", Integer.TYPE, new ResourcesColorHook());
		XposedBridge.a(Resources.class, "getColorStateList", Integer.TYPE, new ResourcesColorStateListHook());

		// Both getText overloads target the MiuiResources class on MIUI, while the other four
		// always target Resources.
		Class<?> cls = !miui ? Resources.class : miuiCls;
		XposedBridge.a(cls, "getText", Integer.TYPE, new ResourcesTextHook());

		cls = !miui ? Resources.class : miuiCls;
		XposedBridge.a(cls, "getText", Integer.TYPE, CharSequence.class, new ResourcesCharSequenceHook());
	}

}
