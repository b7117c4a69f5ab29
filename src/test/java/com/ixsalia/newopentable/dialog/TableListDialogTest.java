package com.ixsalia.newopentable.dialog;

import static com.ixsalia.common.ServicesTestBase.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.newopentable.table.TableListActivityTest;
import com.ixsalia.opentable.R;
import com.ixsalia.tableorder.main.TableOrderActivity;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.pay.settings.PosSettings;
import server.BackendServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The new open-table mode, turned on by the box seat function of the meal pattern page: the table
 * dialog that the table-order screen opens lists the areas and tables of the table management.
 */
@RunWith(RobolectricTestRunner.class)
public class TableListDialogTest {

    @After
    public void modeOff() {
        PosSettings.getInstance().setBoxSeatEnabled(false);
        BackendServer.stop();
    }

    /** An area "Hall" with tables T1 and T2, as the table management keeps them. */
    @SuppressWarnings("unchecked")
    private static void hallWithTwoTables() throws Exception {
        Class<?> routes = Class.forName("server.OpenTableRoutes");
        java.lang.reflect.Field areas = routes.getDeclaredField("AREAS");
        java.lang.reflect.Field tables = routes.getDeclaredField("TABLES");
        areas.setAccessible(true);
        tables.setAccessible(true);
        ((Map<Long, String>) areas.get(null)).put(71L, "Hall");
        for (long id : new long[]{72L, 73L}) {
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("id", id);
            table.put("tableName", "T" + (id - 71));
            table.put("areaId", 71L);
            table.put("maxPerson", "4");
            table.put("eachFee", "0");
            table.put("feeType", 1);
            table.put("status", 0);
            ((Map<Long, Map<String, Object>>) tables.get(null)).put(id, table);
        }
    }

    /** Taps the open-table prompt of the table-order screen; the table dialog it shows, its tables loaded. */
    private static TableListDialog openTables(TableOrderActivity screen) throws Exception {
        View open = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            View button = shown.findViewById(com.ixsalia.tableorder.R.id.click_open_table_btn);
            if (shown.isShowing() && button != null) {
                open = button;
            }
        }
        open.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog dialog = (TableListDialog) screen.getSupportFragmentManager().findFragmentByTag("table_list");
        waitUntil(() -> dialog.getView() != null
                && ((RecyclerView) dialog.getView().findViewById(R.id.rv_table)).getAdapter().getItemCount() == 2);
        return dialog;
    }

    private static View row(TableListDialog dialog, int position) {
        return TableListActivityTest.laidOutRow(dialog.getView().findViewById(R.id.rv_table), position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aTableOpenedWithGuestsShowsBusyItsOrderMovesToAnotherTableWhichIsThenCleared() throws Exception {
        FromMainSetting.startApp();
        hallWithTwoTables();
        HoldSettingActivity mealPattern = FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title);
        mealPattern.findViewById(com.ixsalia.tableorder.R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mealPattern.findViewById(R.id.ll_box_seat_function).performClick();
        assertTrue(PosSettings.getInstance().isNewOpenTable());

        Intent next = ServicesTestBase.logIn();
        TableOrderActivity screen = (TableOrderActivity) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(TableOrderActivity.class), next).setup().get();
        TableListDialog dialog = openTables(screen);
        assertEquals("T1", text(row(dialog, 0), R.id.tv_table_name));
        TableListActivityTest.tap(dialog.getView().findViewById(R.id.rv_table), 0);
        waitUntil(() -> dialog.getView().findViewById(R.id.etTablePerson) != null);
        ((EditText) dialog.getView().findViewById(R.id.etTablePerson)).setText("3");
        dialog.getView().findViewById(R.id.btnSure).performClick();
        waitUntil(() -> text(screen.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.open_table_person).equals("3"));
        assertEquals("Hall-T1", text(screen.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.open_table_name));

        // Opened again, the table list shows T1 busy with its guests, and T1's order page.
        dialog.getView().findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TableListDialog again = openTables(screen);
        View t1 = row(again, 0);
        assertEquals(View.VISIBLE, t1.findViewById(R.id.tv_open_table_name).getVisibility());
        assertTrue(text(t1, R.id.tv_person), text(t1, R.id.tv_person).startsWith("3"));
        assertEquals(View.INVISIBLE, row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility());

        // Moved: the order page's move button, then T2 and the confirm.
        TableListActivityTest.tap(again.getView().findViewById(R.id.rv_table), 0);
        waitUntil(() -> again.getView().findViewById(R.id.llChangTable) != null);
        again.getView().findViewById(R.id.llChangTable).performClick();
        waitUntil(() -> again.getView().findViewById(R.id.tv_confirm) != null);
        TableListActivityTest.tap(again.getView().findViewById(R.id.rv_table), 1);
        again.getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility());
        assertEquals(View.INVISIBLE, row(again, 0).findViewById(R.id.tv_open_table_name).getVisibility());

        // Cleared from the order page of T2, once confirmed: T2 is free again.
        waitUntil(() -> again.getView().findViewById(R.id.llClear) != null
                && again.getView().findViewById(R.id.llClear).getVisibility() == View.VISIBLE);
        again.getView().findViewById(R.id.llClear).performClick();
        android.widget.PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(again.getString(R.string.confirm_to_close_the_current_order), text(confirm.getContentView(), R.id.tvMsg));
        confirm.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> row(again, 1).findViewById(R.id.tv_open_table_name).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.tv_table_name).getVisibility());
        assertTrue(BackendServer.calls().contains("path:/new/order/order/updateTableOrder"));
    }
}
