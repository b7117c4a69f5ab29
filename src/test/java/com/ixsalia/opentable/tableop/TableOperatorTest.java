package com.ixsalia.opentable.tableop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.common.LanLink;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.opentable.common.entity.TableNumberEntity;
import com.ixsalia.print.PrintJobsTest;

import app.pay.settings.PosSettings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Table operations of the LAN host POS (TableOperator), told to its LAN clients on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TableOperatorTest extends ServicesTestBase {

    /** What the table screen is told. */
    static class OpView implements TableOpView {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onTableUpdated(boolean success, TableEntity table, boolean status) {
            calls.add("updated:" + success);
        }

        @Override
        public void setProgressVisible(boolean visible) {
            calls.add("progress:" + visible);
        }

        @Override
        public void onLoaded(boolean loaded) {
            calls.add("loaded:" + loaded);
        }

        @Override
        public void toastErrorMessage(String message) {
            calls.add("error:" + message);
        }
    }

    @After
    public void forgetTables() throws Exception {
        ConfirmHelper.clearAll();
        Field settings = PosSettings.class.getDeclaredField("sInstance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** The LAN host keeps table 101 (A1), busy with one order. */
    private static void keepABusyTable() {
        PosSettings.getInstance().setSelectConnect(1);
        PosSettings.getInstance().setOpenTableOptionEnabled(true);
        TableNumberEntity number = new TableNumberEntity(1, "9001", System.currentTimeMillis(), 3, 2, 101);
        TableEntity table = new TableEntity(101, 1, "A1", 4, 2, System.currentTimeMillis(), number);
        table.getNumberEntities().add(number);
        ConfirmHelper.save(table);
    }

    @Test
    public void aBusyTableIsNotDeleted() throws Exception {
        keepABusyTable();
        // Without a network the LAN host keeps its tables itself (with one, at the table service).
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OpView view = new OpView();
        new TableOperator(Robolectric.buildActivity(Activity.class).setup().get(), view, null).transferTable(101, 101);
        assertEquals("error:桌号正在使用中", view.calls.get(0));
        assertEquals(2, ConfirmHelper.getTable(101).getState());
    }

    @Test
    public void aTableClosedOnTheLanHostIsFreedAndItsClientIsTold() throws Exception {
        keepABusyTable();

        // A LAN client of this host on 127.0.0.1.
        try (LanLink link = new LanLink()) {
            link.awaitConnection();

            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            OpView view = new OpView();
            new TableOperator(screen, view, null).closeTable(ConfirmHelper.getTable(101));
            waitUntil(() -> view.calls.size() >= 2 && BackendServer.calls().contains("path:/order/status-push"));

            assertEquals(0, ConfirmHelper.getTable(101).getState());
            assertEquals("progress:true", view.calls.get(0));
            assertTrue(BackendServer.calls().contains("path:/order/status-push"));
            waitUntil(() -> PrintJobsTest.Received.messages.stream().anyMatch(m -> m.contains("3006")));
            boolean told = false;
            for (String message : PrintJobsTest.Received.messages) {
                told |= new JSONObject(message).getInt("method") == 3006;
            }
            assertTrue(told);
        }
    }

    @Test
    public void aTableClosedOnTheLanHostIsReportedToTheScreenOnce() throws Exception {
        keepABusyTable();
        try (LanLink link = new LanLink()) {
            link.awaitConnection();
            OpView view = new OpView();
            new TableOperator(Robolectric.buildActivity(Activity.class).setup().get(), view, null).closeTable(ConfirmHelper.getTable(101));
            waitUntil(() -> BackendServer.calls().contains("path:/order/status-push"));
            long settled = System.currentTimeMillis() + 3000;
            waitUntil(() -> System.currentTimeMillis() > settled);
            // Only the table service's answer completes the close.
            assertEquals("[progress:true]", view.calls.toString());
        }
    }
}
