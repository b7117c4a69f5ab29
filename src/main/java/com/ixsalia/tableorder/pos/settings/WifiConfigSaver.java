/*
 * Saves a Wi-Fi configuration by calling WifiManager's hidden save method through reflection,
 * passing a null action listener.
 */
package com.ixsalia.tableorder.pos.settings;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiConfigSaver {

    private WifiManager wifi;

    public WifiConfigSaver(WifiManager wifi) {
        this.wifi = wifi;
    }

    /**
     * Finds the nested ActionListener type by simple name; returns null when WifiManager declares
     * no such class.
     */
    private Class<?> getActionListenerClass() {
        for (Class<?> clazz : WifiManager.class.getDeclaredClasses()) {
            if (clazz.getSimpleName().equals("ActionListener")) {
                return clazz;
            }
        }
        return null;
    }

    public void saveConfig(WifiConfiguration config) throws NoSuchMethodException,
            InvocationTargetException, IllegalAccessException {
        Class<?> listenerClass = getActionListenerClass();
        // getDeclaredMethod sees only methods declared on the runtime class itself, not inherited
        // ones; lookup or call failures reach the caller as the declared checked exceptions.
        Method save = wifi.getClass().getDeclaredMethod("save",
                WifiConfiguration.class, listenerClass);
        save.invoke(wifi, config, null);
    }
}
