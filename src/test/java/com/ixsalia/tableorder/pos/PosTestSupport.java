package com.ixsalia.tableorder.pos;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** The way into the POS settings screens: a fresh backend, the demo login, then the screen a button opens. */
public final class PosTestSupport {

    private PosTestSupport() {
    }

    /** Starts the backend stand-in with fresh data and logs the demo account in (table mode). */
    public static void logIn() throws Exception {
        FromMainSetting.startApp();
    }

    /** Opens the main settings as the take-out screen's settings button does, then taps an entry of the shop group. */
    public static Intent openFromMainSetting(int entry) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainSetting.class);
        intent.putExtra("windowId", 90004);
        MainSetting settings = Robolectric.buildActivity(MainSetting.class, intent).setup().get();
        LinearLayout groups = settings.findViewById(R.id.main_setting_group_list);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (settings.getString(R.string.main_setting_group_shop).contentEquals(((TextView) groups.getChildAt(i)).getText())) {
                groups.getChildAt(i).performClick();
            }
        }
        LinearLayout entries = settings.findViewById(R.id.sv_main_setting);
        entries.getChildAt(entry).performClick();
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Lets the main looper run, worker threads answering, until done or about 10 s have passed. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks a row of the ChoiceDialog that is showing. */
    public static void choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.choice_list);
        list.performItemClick(null, position, position);
    }
}
