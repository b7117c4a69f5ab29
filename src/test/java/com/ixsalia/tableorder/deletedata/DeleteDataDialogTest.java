package com.ixsalia.tableorder.deletedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.setting.DateSettingActivity;
import com.ixsalia.ui.dialog.ConfirmDialog;

import app.database.DatabaseHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** "Delete all data" from the main settings: the confirmation mail goes to the typed address, then the data is gone. */
@RunWith(RobolectricTestRunner.class)
public class DeleteDataDialogTest {

    private final List<String> recipients = new CopyOnWriteArrayList<>();

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** A mail server on 127.0.0.1 that takes mails one after the other and keeps their recipients. */
    private int startMailServer() throws Exception {
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) try (Socket client = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                OutputStream out = client.getOutputStream();
                out.write("220 ready\r\n".getBytes());
                boolean data = false;
                for (String line; (line = in.readLine()) != null; ) {
                    if (data) {
                        if (line.equals(".")) {
                            data = false;
                            out.write("250 ok\r\n".getBytes());
                        }
                    } else if (line.startsWith("DATA")) {
                        data = true;
                        out.write("354 go\r\n".getBytes());
                    } else {
                        if (line.startsWith("RCPT TO:")) {
                            recipients.add(line.substring(9, line.length() - 1));
                        }
                        out.write((line.startsWith("QUIT") ? "221 bye\r\n" : "250 ok\r\n").getBytes());
                    }
                }
            } catch (Exception ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server.getLocalPort();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static long count(String table) {
        SQLiteDatabase db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        return DatabaseUtils.queryNumEntries(db, table);
    }

    @Test
    public void allDataIsDeletedAfterTheConfirmationMail() throws Exception {
        ActivityController<ExtendedTableOrderActivity> order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, FromMainSetting.startApp()).setup();
        order.pause();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("mail_host", "127.0.0.1").putInt("mail_port", startMailServer()).commit();
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("INSERT INTO t_order (sOrderNo) VALUES (?)", new Object[]{"T0001"});
        assertTrue(count("t_product") > 0);

        DateSettingActivity screen = FromMainSetting.openRow(16, R.id.delete_data);
        // The transaction records first, by mistake: confirmed by mail, then cancelled.
        screen.findViewById(R.id.pos_product_all_transaction_records_l).performClick();
        Dialog mailDialog = ShadowDialog.getLatestDialog();
        ((TextView) mailDialog.findViewById(R.id.address)).setText("owner");
        mailDialog.findViewById(R.id.submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("Delete all transaction records", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();

        screen.findViewById(R.id.pos_product_all_data_l).performClick();
        mailDialog = ShadowDialog.getLatestDialog();
        ((TextView) mailDialog.findViewById(R.id.address)).setText("owner");
        mailDialog.findViewById(R.id.submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        assertEquals("owner@example.com", recipients.get(1));

        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> screen.getString(R.string.backup_del_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(screen.getString(R.string.backup_del_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("t_order"));
        assertEquals(0, count("t_product"));
        assertEquals(1, count("t_shop"));
        // back on the table-order screen, the deleted products are no longer offered
        order.resume();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = order.get().findViewById(R.id.product_grid);
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Product product = (Product) grid.getAdapter().getItem(i);
            if (product != null && product.name != null) {
                offered.add(product.name);
            }
        }
        assertEquals("[]", offered.toString());
    }
}
