/*
 * Builds kit objects: createKit makes a fresh AccountImKit, and getKitInstance keeps one
 * reflectively built ImUiApi subclass per account type. Extending ImGlobals gives access to
 * getVersionCode for the wx site prefix.
 */
package im.core;

import java.lang.reflect.Constructor;
import java.util.HashMap;

public class ImKitFactory extends ImGlobals {
    /**
     * 工厂类，依据accountType参数生成对应的imkit实例。
     */

    private static HashMap<AccountType, Object> instanceCache = new HashMap<AccountType, Object>();

    /**
     * Only wx gets a prefix, derived from the version code through AccountIdUtil. Every other
     * type, including null, gets the unprefixed kit.
     */
    public static AccountImKit createKit(AccountType type) {
        if (AccountType.wx == type) {
            return new AccountImKit(com.alibaba.mobileim.channel.util.AccountIdUtil.getSitePrefix(getVersionCode()));
        } else {
            return new AccountImKit();
        }
    }

    /**
     * 以单例方式创建IMKit实例，使用反射方式，并未校验Account类型。
     */
    public static <T> T getKitInstance(AccountType type) {
        T ret = null;
        try {
            // The lock makes the check-then-create step atomic, so concurrent callers share one
            // instance per type.
            synchronized (instanceCache) {
                if (!instanceCache.containsKey(type)) {
                    // Loads class l and calls its AccountType constructor, which is protected and
                    // so needs setAccessible.
                    Class<?> kitClass = Class.forName("im.core.l");
                    Constructor<?> c = kitClass.getDeclaredConstructor(AccountType.class);
                    c.setAccessible(true);
                    Object kit = c.newInstance(type);
                    instanceCache.put(type, kit);
                }
                // Unchecked cast to the caller's T. A wrong target type fails at the caller, not
                // here.
                ret = (T) instanceCache.get(type);
            }
        } catch (Exception e) {
            com.alibaba.mobileim.channel.util.LogUtil.e("YWAPI", "getIMKitInstance failed exception=" + e.getMessage());
        }
        return ret;
    }

}
