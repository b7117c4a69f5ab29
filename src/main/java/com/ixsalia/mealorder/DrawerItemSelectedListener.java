/*
 * Routes side drawer menu selections: the print item opens printer settings, the about item opens
 * the about screen, and the switch-mode item shows a password dialog over the activity.
 */
package com.ixsalia.mealorder;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.push.login.PasswordDialog;

import com.google.android.material.navigation.NavigationView;
import com.ixsalia.mealorder.about.AboutUsActivity;
import com.ixsalia.print.PrinterSettingsActivity;
import com.ixsalia.tableorder.R;

/**
 * 侧边栏菜单点击事件
 */
class DrawerItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener {

    final MealOrderActivity activity;

    DrawerItemSelectedListener(MealOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        // Unknown item ids fall through with no action, yet the method still returns true, so the
        // navigation view treats the item as selected.
        switch (menuItem.getItemId()) {
            case R.id.drawer_print:
                Intent printIntent = new Intent();
                printIntent.setClass(activity, PrinterSettingsActivity.class);
                activity.startActivity(printIntent);
                break;
            case R.id.drawer_about_us:
                Intent aboutUsActivity = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(aboutUsActivity);
                break;
            case R.id.drawer_switch_mode:
                // The password dialog is only shown here; whatever follows its input is left to
                // that dialog.
                PasswordDialog sMode = new PasswordDialog(activity);
                sMode.show();
                break;
        }
        return true;
    }
}
