package com.ixsalia.opentable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.AreaEntity;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.tableorder.main.LegacyOpenTableTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.pay.settings.PosSettings;
import server.BackendServer;

/**
 * No route: the legacy table list, opened as the open-table dialog's table button opens it (a
 * table ID and machine type 1), lists the shop's areas and tables from the table service and
 * hands the table picked back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcreteTableListTest extends ServicesTestBase {

    @After
    public void forgetTables() {
        ConfirmHelper.clearAll();
        PosSettings.getInstance().setOpenTableOptionEnabled(false);
    }

    @Test
    public void aTablePickedFromTheAreasTablesIsHandedBack() throws Exception {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConcreteTableList.class);
        intent.putExtra("tableID", Long.valueOf(101));
        intent.putExtra("machineType", 1);
        Activity screen = Robolectric.buildActivity(ConcreteTableList.class, intent).setup().get();
        ListView areas = screen.findViewById(R.id.area_body);
        ListView tables = screen.findViewById(R.id.table_body);
        waitUntil(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 2);

        // The demo shop's hall with its four tables; "All areas" is checked.
        assertEquals("Hall", ((AreaEntity) areas.getItemAtPosition(2)).getAreaName());
        assertEquals(6, tables.getAdapter().getCount());
        View row = tables.getAdapter().getView(2, null, tables);
        assertEquals("Table 2", ((TextView) row.findViewById(R.id.table_name)).getText().toString());
        assertEquals("Hall", ((TextView) row.findViewById(R.id.area_name)).getText().toString());

        tables.performItemClick(row, 2, 0);
        screen.findViewById(R.id.title_right_text).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("Table 2", ((TableEntity) result.getSerializableExtra("tableEntity")).getTableName());
        assertEquals("Hall", ((AreaEntity) result.getSerializableExtra("areaEntity")).getAreaName());
    }

    @Test
    public void aTablesNumberIsDeletedFromItsDialogOnceConfirmed() throws Exception {
        LegacyOpenTableTest.openOnTable2(1, 203, "Green tea");
        logIn();
        PosSettings.getInstance().setOpenTableOptionEnabled(true);
        Activity screen = Robolectric.buildActivity(ConcreteTableList.class,
                new Intent(RuntimeEnvironment.getApplication(), ConcreteTableList.class)).setup().get();
        ListView tables = screen.findViewById(R.id.table_body);
        waitUntil(() -> tables.getAdapter() != null && tables.getAdapter().getCount() > 2);
        assertEquals(2, ConfirmHelper.getTable(102).getState());

        // Table 2 tapped: its dialog; the delete asked about, and cancelled, leaves the table busy.
        tables.performItemClick(tables.getAdapter().getView(2, null, tables), 2, 0);
        Dialog tableDialog = ShadowDialog.getLatestDialog();
        assertEquals("Table 2", ((TextView) tableDialog.findViewById(R.id.table_name)).getText().toString());
        tableDialog.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertTrue(tableDialog.isShowing());
        assertEquals(2, ConfirmHelper.getTable(102).getState());

        // Confirmed: the table is free here and at the table service, and the list is loaded again.
        long loads = BackendServer.calls().stream().filter(c -> c.startsWith("tables-from:")).count();
        tableDialog.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> !tableDialog.isShowing()
                && BackendServer.calls().stream().filter(c -> c.startsWith("tables-from:")).count() > loads);
        assertFalse(tableDialog.isShowing());
        assertEquals(0, ConfirmHelper.getTable(102).getState());
        assertTrue(BackendServer.calls().contains("path:/order/status-push"));
        // The list's reload ends after the stand-in answered it: its waiting dialog hidden.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
