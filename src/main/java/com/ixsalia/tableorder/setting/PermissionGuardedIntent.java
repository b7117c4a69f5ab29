/*
 * Activity starter for the product settings fragment that refuses to launch unless the fragment's
 * meal-set flag is on.
 */
package com.ixsalia.tableorder.setting;

import android.app.Activity;
import android.content.Intent;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.ToastUtil;

class PermissionGuardedIntent extends IndustrySettingIntent {
    final SettingProductFragment fragment;

    PermissionGuardedIntent(SettingProductFragment fragment, Activity context, Class cls) {
        super(context, cls);
        this.fragment = fragment;
    }

    @Override
    protected boolean isBlocked(Intent data) {
        // With the flag on, the parent's check decides; with it off, a no-permission toast is
        // shown and the launch is blocked.
        if (this.fragment.mealSetEnabled) {
            return super.isBlocked(data);
        }
        ToastUtil.showToast(R.string.pos_no_permission);
        return true;
    }
}
