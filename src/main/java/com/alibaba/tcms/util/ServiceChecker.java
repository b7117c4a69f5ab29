/*
 * Checks whether a given package declares a service under TCMSService's class name, by asking
 * PackageManager to resolve an explicit Intent.
 */
package com.alibaba.tcms.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.alibaba.tcms.service.TCMSService;

import java.util.List;

public class ServiceChecker {
    /**
     * 检查某个服务是否可用
     */
    public static boolean isServiceAvailable(Context context, String clsPackageNameString) {
        boolean result = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            // The argument is used as the package of the component, paired with this library's
            // TCMSService class name.
            intent.setComponent(new ComponentName(clsPackageNameString,
                    TCMSService.class.getName()));
            List<ResolveInfo> list = packageManager.queryIntentServices(intent, 0);

            if ((list != null) && (!list.isEmpty()) && (list.get(0) != null)) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // Any exception, including a null context or package name, counts as unavailable.
            result = false;
        }
        return result;
    }
}
