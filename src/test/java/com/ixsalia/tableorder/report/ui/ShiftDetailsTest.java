package com.ixsalia.tableorder.report.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.widget.TextView;

import com.ixsalia.models.ProductDocDao;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The shift report from the main settings' data group, printed on a network printer (a local socket). */
@RunWith(RobolectricTestRunner.class)
public class ShiftDetailsTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.emptyList());
    }

    @Test
    public void theShiftsSalesShowAndArePrinted() throws Exception {
        ProductDocDao dao = new ProductDocDao(RuntimeEnvironment.getApplication());
        ContentValues line = new ContentValues();
        line.put("nShopID", dao.getShopID());
        line.put("nProductTransacType", 100001);
        line.put("fAmount", 42.5);
        line.put("nDateTime", System.currentTimeMillis());
        dao.getDatabase().insert("t_productdoc", null, line);
        dao.close();

        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receiptPrinter(printer);
            ShiftDetails shift = FromMainSetting.open(2, R.string.main_setting_item_shift_report);
            String shown = ((TextView) shift.findViewById(R.id.shift_details_text)).getText().toString();
            assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "42.50")));

            shift.findViewById(R.id.shift_print).performClick();
            assertTrue(printed(received).contains("42.50"));
        }
    }

    /** Makes a receipt printer of the socket; the text of the first print job it gets with words (not a feed). */
    public static CompletableFuture<String> receiptPrinter(ServerSocket printer) {
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(
                new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
        return CompletableFuture.supplyAsync(() -> {
            try {
                while (true) {
                    try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in.transferTo(bytes);
                        String text = new String(bytes.toByteArray(), Charset.forName("GBK"));
                        // not the cash box's feed, which a cash sale sends the receipt printer beside its receipt
                        if (text.matches("(?s).*\\p{L}{3}.*")) {
                            return text;
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Runs the main looper until the print job has arrived; its text. */
    public static String printed(CompletableFuture<String> received) throws Exception {
        for (int i = 0; i < 100 && !received.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return received.get(5, TimeUnit.SECONDS);
    }
}
