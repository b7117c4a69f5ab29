/*
 * Activity-start listener that lets a start go ahead only for a boss account. Otherwise it shows a
 * no-permission toast and blocks the start.
 */
package com.ixsalia.tableorder.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ixsalia.util.StartActivityListener;

public class BossOnlyActivityStarter extends StartActivityListener {
    private boolean beBoss = false;
    private Activity current;

    public BossOnlyActivityStarter(Activity activity, Class<?> clazz, boolean beBoss) {
        super(activity, clazz);
        this.current = activity;
        this.beBoss = beBoss;
    }

    @Override
    protected boolean isBlocked(Intent intent) {
        // beBoss is fixed at construction, so the decision is the same on every click.
        if (this.beBoss) {
            return false;
        }
        Toast.makeText(this.current, "非老板账号，无权限！", Toast.LENGTH_SHORT).show();
        return true;
    }
}
