package com.ixsalia.common.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import app.privilege.Order;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.entity.CartItem;
import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.PosActivitySettlementModel;
import com.ixsalia.tableorder.milestone.StartScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.ServiceRoutes;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** An uncaught exception is kept as a report, the crash screen sends it and restarts the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends ServicesTestBase {

    @Test
    public void aCrashIsKeptSentAndTheAppRestarts() throws Exception {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("cart lost its table"));
        Intent crashScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CrashMethod.class.getName(), crashScreen.getComponent().getClassName());
        File kept = new File(crashScreen.getStringExtra("path"));
        assertTrue(kept.isFile());

        CrashMethod crash = Robolectric.buildActivity(CrashMethod.class, crashScreen).setup().get();
        waitUntil(() -> !ServiceRoutes.crashReports().isEmpty());
        List<Map<String, String>> reports = ServiceRoutes.crashReports();
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).get("content").contains("cart lost its table"));
        assertEquals(crashScreen.getStringExtra("crashtime"), reports.get(0).get("crash_time"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(crash.getString(R.string.crash_m_dialog_t), ((TextView) dialog.findViewById(R.id.confirm_title)).getText().toString());
        dialog.findViewById(R.id.confirm_ok).performClick();
        dialog.dismiss();
        Intent restart = shadowOf(crash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), restart.getComponent().getClassName());

        // The crash list sends the kept report again; its progress dialog closes when the send ends.
        CrashList list = Robolectric.buildActivity(CrashList.class).setup().get();
        android.widget.ListView rows = list.findViewById(R.id.crash_list_view);
        rows.getAdapter().getView(0, null, rows).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> ServiceRoutes.crashReports().size() == 2);
        waitUntil(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }

    /**
     * The splash's upload after an app update takes the day's payments to the backend and succeeds:
     * the Application's upload callback reloads the app's settings.
     */
    @Test
    public void theAppsOwnUploadReloadsTheSettings() throws Exception {
        logIn();
        String shopId = RootApplication.getIxsaliaPreferenceManager().getShopId();
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().equals("com.ixsalia.common.init.StartupTask")));
        PosSettings.getInstance().getShopId();
        Field field = PosSettings.class.getDeclaredField("prefs");
        field.setAccessible(true);
        ((SharedPreferences) field.get(PosSettings.getInstance())).edit().putString("shop_id", "stale").commit();

        ArrayList<CartItem> items = new ArrayList<>();
        items.add(new CartItem(201, "Fried rice", 12));
        Order sale = new Order(true, items, 12, 12);
        sale.orderNo = PosActivitySettlementModel.generateOrderNo(true, new Date());
        sale.payTypeList.add(new PosActivityPayTypeItem(10001, 12, "Cash", 1));
        PosActivitySettlementModel model = new PosActivitySettlementModel(RuntimeEnvironment.getApplication());
        model.saveOrder(sale);
        model.close();

        RuntimeEnvironment.getApplication().getSharedPreferences("start_screen", 0).edit().putInt("version_code", 99999).commit();
        Robolectric.buildActivity(StartScreen.class).setup();
        waitUntil(() -> shopId.equals(PosSettings.getInstance().getShopId()));
        assertEquals(shopId, PosSettings.getInstance().getShopId());
        assertEquals(1, BackendServer.rows("t_accountdoc").stream().filter(row -> sale.orderNo.equals(row.get("sText"))).count());
    }
}
