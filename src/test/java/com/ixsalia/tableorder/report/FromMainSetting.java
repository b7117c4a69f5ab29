package com.ixsalia.tableorder.report;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;


/**
 * The way to a screen of the main settings from the app's start: a fresh database, the backend
 * stand-in, the demo account's login in table mode, then the main settings' group tab and entry.
 */
public final class FromMainSetting {

    private FromMainSetting() {
    }

    /**
     * Fresh data and a running stand-in; call BackendServer.stop() after the test. Returns the
     * Intent of the screen the login opens (the table-order screen).
     */
    public static Intent startApp() throws Exception {
        new ServicesTestBase() {
        }.startBackend();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        Intent next = ServicesTestBase.logIn();
        if (next == null) {
            throw new AssertionError("the login opened no screen");
        }
        return next;
    }

    /** Opens the main settings, taps the group tab and the entry titled entryTitle; the screen it opens. */
    public static <T extends Activity> T open(int group, int entryTitle) throws Exception {
        MainSetting setting = tab(group);
        ViewGroup entries = setting.findViewById(R.id.sv_main_setting);
        String title = setting.getString(entryTitle);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (title.contentEquals(((TextView) entries.getChildAt(i)).getText())) {
                entries.getChildAt(i).performClick();
            }
        }
        return next(setting, title);
    }

    /** Opens the main settings, taps the page tab and its settings page's row rowId; the screen it opens. */
    public static <T extends Activity> T openRow(int group, int rowId) throws Exception {
        MainSetting setting = tab(group);
        setting.findViewById(rowId).performClick();
        return next(setting, setting.getResources().getResourceEntryName(rowId));
    }

    private static MainSetting tab(int group) {
        MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) setting.findViewById(R.id.main_setting_group_list)).getChildAt(group).performClick();
        return setting;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(MainSetting setting, String from) throws Exception {
        Intent next = shadowOf(setting).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen opens from " + from);
        }
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }
}
