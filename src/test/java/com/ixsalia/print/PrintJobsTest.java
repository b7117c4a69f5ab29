package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.LanLink;
import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.model.PrinterInfo;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.cardreader.CardReaderEditActivity;
import com.ixsalia.print.cardreader.CardReaderManager;
import com.ixsalia.print.cardreader.CardReaderSearchActivity;
import com.ixsalia.print.cardreader.SelectionStore;
import com.ixsalia.print.dualscreen.DualScreenSettingsActivity;
import com.ixsalia.print.printtype.PrintTypeSelectionsActivity;
import com.ixsalia.print.type.KitchenAreaIgnoreActivity;
import com.ixsalia.print.type.KitchenNewAreaIgnoreActivity;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.print.type.PrinterEditActivity;
import com.ixsalia.print.type.net.ChangeNetPrinterIpActivity;
import com.ixsalia.print.type.net.NetPrinterDiagnoseActivity;
import com.ixsalia.print.type.usb.UsbPrinterDiagnoseActivity;
import com.ixsalia.print.model.type.usb.UsbPrinter2;
import com.ixsalia.print.usage.delivery.DeliveryPreviewActivity;
import com.ixsalia.print.usage.delivery.model.DeliveryPrintSettingsModel;
import com.ixsalia.print.usage.kitchen.KitchenPreviewActivity;
import com.ixsalia.print.usage.receipt.ReceiptPreviewActivity;
import com.ixsalia.print.usage.tag.TagPreviewActivity;
import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.LocalBackend;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;
import com.ixsalia.dcb.api.client.ClientService;
import com.ixsalia.dcb.api.server.ServerService;
import com.ixsalia.opentable.OpenTableHelper;
import com.ixsalia.pos.hold.PendingFullOrderDetail;

import app.pay.settings.PosSettings;
import me.raid.libserialport.serialport.SerialPort;
import org.json.JSONObject;

import app.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import server.BackendServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Printer settings, printing and the devices (scale, LAN link), from the login. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {

    @Before
    public void startBackend() throws Exception {
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        // The saved printers live in a process-wide store that the print providers keep.
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
        Field failedJobs = FailedJobMonitor.class.getDeclaredField("sInstance");
        failedJobs.setAccessible(true);
        failedJobs.set(null, null);
        LocalBackend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LoginActivity.permissionGroup);
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /** The screen the login opened last (the table-order screen in table mode). */
    static Intent afterLogin;

    /** Logs in with the demo account in table mode. */
    static void logIn() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        afterLogin = com.ixsalia.common.ServicesTestBase.logIn();
        assertNotNull(afterLogin);
    }

    /** Logs in and opens the printer settings from the main settings. */
    static PrinterSettingsActivity openPrinterSettings() throws Exception {
        logIn();
        MainSetting main = Robolectric.buildActivity(MainSetting.class).setup().get();
        ViewGroup entries = main.findViewById(com.ixsalia.tableorder.R.id.sv_main_setting);
        entries.getChildAt(0).performClick();
        return next(main, PrinterSettingsActivity.class);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks an entry of the choice dialog shown last. */
    static void choose(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(com.ixsalia.tableorder.R.id.choice_list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Adds a network printer by hand, named and addressed as given, and returns to the settings. */
    /**
     * From the printer settings, the last printer's edit screen, its area row and the area screen
     * (areaScreen): the first area listed, named name, is ticked and the printer saved.
     */
    static PrinterEditActivity skipFirstArea(PrinterSettingsActivity settings, Class<? extends Activity> areaScreen, String name) throws Exception {
        settings.lowerItems.get(settings.lowerItems.size() - 1).performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(edit.getString(com.ixsalia.tableorder.R.string.printer_edit_area_print_range))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent areaIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        Activity area = Robolectric.buildActivity(areaScreen, areaIntent).setup().get();
        ListView list = area.findViewById(com.ixsalia.tableorder.R.id.lvKitchenPrint);
        waitUntil(() -> list.getAdapter() != null);
        View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals(name, ((TextView) first.findViewById(com.ixsalia.tableorder.R.id.tvProductType)).getText().toString());
        first.findViewById(com.ixsalia.tableorder.R.id.item_container).performClick();
        area.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).performClick();
        shadowOf(edit).receiveResult(areaIntent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_save).performClick();
        return edit;
    }

    /**
     * From the printer settings, the last printer's edit screen, its print range row and the range
     * screen: the product category named name is ticked (skipped there), the printer saved and the
     * settings given the result.
     */
    public static PrinterEditActivity skipCategory(PrinterSettingsActivity settings, String name) throws Exception {
        settings.lowerItems.get(settings.lowerItems.size() - 1).performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(edit.getString(com.ixsalia.tableorder.R.string.printer_edit_print_range))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent rangeIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        com.ixsalia.print.type.KitchenPrintRangeActivity range =
                Robolectric.buildActivity(com.ixsalia.print.type.KitchenPrintRangeActivity.class, rangeIntent).setup().get();
        ListView categories = range.findViewById(com.ixsalia.tableorder.R.id.lvKitchenPrint);
        waitUntil(() -> categories.getAdapter() != null);
        View category = null;
        for (int i = 0; category == null && i < categories.getAdapter().getCount(); i++) {
            View row = categories.getAdapter().getView(i, null, categories);
            TextView label = row.findViewById(com.ixsalia.tableorder.R.id.tvProductType);
            if (label != null && name.contentEquals(label.getText())) {
                category = row;
            }
        }
        category.performClick();
        range.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).performClick();
        shadowOf(edit).receiveResult(rangeIntent, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_save).performClick();
        shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        return edit;
    }

    static PrinterSettingsActivity addNetworkPrinter(String name, int port) throws Exception {
        return addNetworkPrinter(openPrinterSettings(), name, port, 0);
    }

    /** usage: the position of the usage that replaces the receipt (1 kitchen, 2 label), 0 keeps the receipt. */
    public static PrinterSettingsActivity addNetworkPrinter(PrinterSettingsActivity settings, String name, int port,
                                                     int usage) throws Exception {
        settings.onManualAddItemClick();
        choose(2);
        return fillNetworkPrinter(settings, name, port, usage);
    }

    /** Fills the add screen of a network printer the settings opened last, saves it and returns to the settings. */
    static PrinterSettingsActivity fillNetworkPrinter(PrinterSettingsActivity settings, String name, int port,
                                                      int usage) throws Exception {
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        List<EditText> fields = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            EditText field = rows.getChildAt(i).findViewById(com.ixsalia.tableorder.R.id.printer_edit_item_input);
            if (field != null) {
                fields.add(field);
            }
        }
        fields.get(1).setText("127.0.0.1");
        fields.get(0).setText(name);
        fields.get(2).setText(String.valueOf(port));
        if (usage != 0) {
            rows.getChildAt(4).performClick();
            choose(usage);
            choose(0);
            ShadowDialog.getLatestDialog().dismiss();
        }
        edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_save).performClick();
        assertTrue(edit.isFinishing());
        shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void aNetworkPrinterAddedByHandIsSavedAndListedAndItsFailedTestPrintIsShown() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        PrinterSettingsActivity settings = addNetworkPrinter("Front desk", port);
        assertTrue(texts(settings.getWindow().getDecorView()).contains("Front desk"));
        List<PrinterInfo> saved = PrintDeviceManager.getInstance(settings).getReceiptPrinters();
        assertEquals(1, saved.size());
        assertEquals("127.0.0.1", ((NetworkPrinter) saved.get(0)).getAddress());

        // Nothing listens at its port: the printer help's test print from the table-order screen says the receipt failed.
        ExtendedTableOrderActivity table = Robolectric.buildActivity(ExtendedTableOrderActivity.class, afterLogin).setup().get();
        table.findViewById(com.ixsalia.tableorder.R.id.printer_state_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.btn_print).performClick();
        String failed = "The receipt could not be printed: check the receipt printer";
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchOffTheNetworkSaysTheSerialPrintersAreNotAvailable() throws Exception {
        PrinterSettingsActivity settings = openPrinterSettings();
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        settings.vSearch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(settings.getString(com.ixsalia.vip.R.string.printer_net_not_avaliable)));
        assertTrue(ShadowToast.showedToast(settings.getString(com.ixsalia.vip.R.string.printer_serial_not_avaliable)));
        assertFalse(ShadowToast.showedToast(settings.getString(com.ixsalia.vip.R.string.printer_cloud_not_avaliable)));
    }

    @Test
    public void aPrinterAddedFromTheLongPressMenuAfterASavedOneWasOpenedIsAddedBesideIt() throws Exception {
        PrinterSettingsActivity settings = addNetworkPrinter("Front desk", 9100);
        settings.lowerItems.get(1).performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        edit.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_back_btn).performClick();
        shadowOf(settings).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        ViewGroup upper = settings.findViewById(com.ixsalia.tableorder.R.id.table_uppper);
        ((ViewGroup) upper.getChildAt(0)).getChildAt(1).performLongClick();
        choose(1);
        fillNetworkPrinter(settings, "Bar", 9101, 0);
        List<String> names = new ArrayList<>();
        for (PrinterInfo printer : PrintDeviceManager.getInstance(settings).getReceiptPrinters()) {
            names.add(printer.getName());
        }
        assertEquals(java.util.Arrays.asList("Front desk", "Bar"), names);
    }

    @Test
    public void aSavedPrinterKeepsTheRasterSupportUntickedInItsAdvancedSettings() throws Exception {
        PrinterSettingsActivity settings = addNetworkPrinter("Front desk", 9100);
        settings.onSavedPrinterItemClick(0);
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(edit.getString(com.ixsalia.tableorder.R.string.printer_settings_advanced_settings))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent advancedIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        AdvancedPrinterSettingsActivity advanced = Robolectric.buildActivity(AdvancedPrinterSettingsActivity.class, advancedIntent).setup().get();
        android.widget.CheckBox raster = advanced.findViewById(com.ixsalia.tableorder.R.id.item_layout_cb_right);
        assertTrue(raster.isChecked());
        raster.performClick();
        raster.performClick();
        raster.performClick();
        advanced.onBackPressed();
        shadowOf(edit).receiveResult(advancedIntent, shadowOf(advanced).getResultCode(), shadowOf(advanced).getResultIntent());
        edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_save).performClick();
        shadowOf(settings).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        List<PrinterInfo> saved = PrintDeviceManager.getInstance(settings).getReceiptPrinters();
        assertEquals(1, saved.size());
        assertFalse(saved.get(0).isPrintEnabled());
    }

    @Test
    public void aTestPrintSendsTheReceiptToThePrinterAndASettingShowsInThePreview() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            PrinterSettingsActivity settings = addNetworkPrinter("Receipts", printer.getLocalPort());
            ReceiptPreviewActivity receipt = Robolectric.buildActivity(ReceiptPreviewActivity.class,
                    new Intent(settings, ReceiptPreviewActivity.class)).setup().get();
            TextView preview = receipt.findViewById(com.ixsalia.tableorder.R.id.tv_preview);
            EditText header = receipt.findViewById(com.ixsalia.takeaway.R.id.layout_header)
                    .findViewById(com.ixsalia.tableorder.R.id.item_layout_et_right);
            header.setText("Harbour Noodle Bar");
            assertTrue(preview.getText().toString().contains("Harbour Noodle Bar"));

            receipt.findViewById(com.ixsalia.vip.R.id.btn_test_print).performClick();
            String sent = received.get(15, TimeUnit.SECONDS);
            assertTrue(sent.contains("Harbour Noodle Bar"));
            assertTrue(sent.contains(receipt.getString(com.ixsalia.infrastructure.R.string.pos_sample_product)));
        }
    }

    /** What the printer stand-in gets in its first connection that brings data (a status check brings none). */
    static CompletableFuture<String> receive(ServerSocket printer) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                while (true) {
                    try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        in.transferTo(bytes);
                        if (bytes.size() > 0) {
                            return new String(bytes.toByteArray(), Charset.forName("GBK"));
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Opens the saved printer's edit screen and the screen behind its row with the given label. */
    static <T extends Activity> T openFromSavedPrinter(PrinterSettingsActivity settings, int rowLabel, Class<T> type) {
        settings.lowerItems.get(settings.lowerItems.size() - 1).performClick();
        PrinterEditActivity edit = next(settings, PrinterEditActivity.class);
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(edit.getString(rowLabel))) {
                rows.getChildAt(i).performClick();
            }
        }
        return next(edit, type);
    }

    @Test
    public void theNetworkDiagnosisOfASavedPrinterReachesItsPortAndFailsOnceItIsClosed() throws Exception {
        PrinterSettingsActivity settings;
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            settings = addNetworkPrinter("Bar", printer.getLocalPort());
            NetPrinterDiagnoseActivity diagnose = openFromSavedPrinter(settings,
                    com.ixsalia.tableorder.R.string.printer_edit_diagnose, NetPrinterDiagnoseActivity.class);
            assertEquals("hello printer\n", received.get(15, TimeUnit.SECONDS));
            String title = diagnose.getString(com.ixsalia.vip.R.string.diagnose_net_printer_title);
            waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(title));
            String pass = diagnose.getString(com.ixsalia.vip.R.string.diagnose_state_pass);
            assertEquals(pass, ((TextView) diagnose.findViewById(com.ixsalia.tableorder.R.id.layout_step5)
                    .findViewById(com.ixsalia.vip.R.id.tv_result)).getText().toString());
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith(pass));
        }
        // The printer's port closed: its step fails, and so does the diagnosis.
        NetPrinterDiagnoseActivity again = openFromSavedPrinter(settings,
                com.ixsalia.tableorder.R.string.printer_edit_diagnose, NetPrinterDiagnoseActivity.class);
        String failed = again.getString(com.ixsalia.vip.R.string.diagnose_state_failed);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith(failed));
        assertEquals(failed, ((TextView) again.findViewById(com.ixsalia.tableorder.R.id.layout_step5)
                .findViewById(com.ixsalia.vip.R.id.tv_result)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(failed));
    }

    @Test
    public void aNetworkPrintersNewAddressIsPrintedAtItsOldOne() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            ChangeNetPrinterIpActivity change = openFromSavedPrinter(addNetworkPrinter("Bar", printer.getLocalPort()),
                    com.ixsalia.tableorder.R.string.printer_edit_change_ip, ChangeNetPrinterIpActivity.class);
            ((EditText) change.findViewById(com.ixsalia.tableorder.R.id.et_new_ip)).setText("127.0.0.2");
            change.findViewById(com.ixsalia.tableorder.R.id.btn_modify).performClick();
            assertTrue(received.get(15, TimeUnit.SECONDS).contains("127.0.0.2"));
            TextView info = change.findViewById(com.ixsalia.tableorder.R.id.tv_error_info);
            String success = change.getString(com.ixsalia.vip.R.string.change_ip_modify_success);
            waitUntil(() -> info.getText().toString().equals(success));
            assertEquals(success, info.getText().toString());
        }
    }

    @Test
    public void aLabelTestPrintReachesTheLabelPrinterAndASaleReprintsOneLabelPerItem() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putMainsAndCash();
        putGreenTeaInDrinks();
        List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = keepJobs(printer, jobs);
        PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Labels", printer.getLocalPort(), 2);
        TagPreviewActivity label = openFromSavedPrinter(settings, com.ixsalia.tableorder.R.string.printer_edit_tag_settings, TagPreviewActivity.class);
        TextView preview = label.findViewById(com.ixsalia.tableorder.R.id.tv_preview);
        assertTrue(preview.getText().toString().contains("20.05"));
        label.findViewById(com.ixsalia.vip.R.id.btn_test_print).performClick();
        assertEquals(1, jobsWith(jobs, "20.05", 1));
        skipCategory(settings, "Drinks");

        // Two Fried rice and a Green tea settled: the sale's label reprint prints one label a piece (the default one
        // per unit), none of the tea, whose Drinks the label printer's print range skips.
        ExtendedTableOrderActivity table = orderProduct("Fried rice");
        com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(table, "Fried rice");
        showCategory(table, "Drinks");
        com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(table, "Green tea");
        table.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("28");
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        com.ixsalia.tableorder.pos.ReprintActivity reprint = com.ixsalia.tableorder.pos.ReprintActivityTest.openReprint(table);
        ListView sales = reprint.findViewById(com.ixsalia.tableorder.R.id.reprint_list);
        sales.getAdapter().getView(0, null, sales).findViewById(com.ixsalia.tableorder.R.id.reprint_item_tag).performClick();
        assertEquals(2, jobsWith(jobs, "Fried rice", 2));
        assertEquals(String.valueOf(jobs), 0, jobs.stream().filter(job -> job.contains("Green tea")).count());
        printer.close();
        keeper.join();
    }

    @Test
    public void aSaleReprintedOneLabelPerLineNumbersOnlyTheLinesItLabels() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putMainsAndCash();
        putGreenTeaInDrinks();
        List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = keepJobs(printer, jobs);
        PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Labels", printer.getLocalPort(), 2);
        TagPreviewActivity label = openFromSavedPrinter(settings, com.ixsalia.tableorder.R.string.printer_edit_tag_settings, TagPreviewActivity.class);
        label.findViewById(com.ixsalia.tableorder.R.id.layout_print_mode).performClick();
        choose(1);
        label.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).performClick();
        try {
            skipCategory(settings, "Drinks");

            // Fried rice, Noodle soup and Green tea settled: one label a line, none of the tea, whose Drinks the label
            // printer's print range skips, so the two labels are numbered 2-1 and 2-2.
            ExtendedTableOrderActivity table = orderProduct("Fried rice");
            com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(table, "Noodle soup");
            showCategory(table, "Drinks");
            com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(table, "Green tea");
            table.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
            Dialog settle = ShadowDialog.getLatestDialog();
            ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("31");
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
            com.ixsalia.tableorder.pos.ReprintActivity reprint = com.ixsalia.tableorder.pos.ReprintActivityTest.openReprint(table);
            ListView sales = reprint.findViewById(com.ixsalia.tableorder.R.id.reprint_list);
            sales.getAdapter().getView(0, null, sales).findViewById(com.ixsalia.tableorder.R.id.reprint_item_tag).performClick();
            assertEquals(1, jobsWith(jobs, "Noodle soup", 1));
            assertEquals(String.valueOf(jobs), 2, jobs.stream().filter(job -> job.contains("Fried rice") || job.contains("Noodle soup")).count());
            assertEquals(String.valueOf(jobs), 1, jobs.stream().filter(job -> job.matches("(?s).*(?<![0-9])2-2(?![0-9]).*")).count());
            printer.close();
            keeper.join();
        } finally {
            // The tag settings outlast the test (the tag printer keeps its first context): one label a unit again.
            com.ixsalia.print.usage.tag.receipt.ProductTagPrinter tags = com.ixsalia.print.usage.tag.receipt.ProductTagPrinter.getInstance(label);
            com.ixsalia.print.usage.tag.receipt.PrintTagSettings mode = tags.getTagConfig();
            mode.setCopies(0);
            tags.saveSettings(mode);
        }
    }

    /** The shop's Green tea put in its Drinks category (id 2) on the backend, before the login loads it. */
    static void putGreenTeaInDrinks() {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putShopString(2L, 5L, "Drinks");
        for (java.util.Map<String, Object> product : BackendServer.rows("t_product")) {
            if ("Green tea".equals(product.get("sProductName"))) {
                product.put("nProductType", 2L);
                BackendServer.putRow("t_product", product);
            }
        }
    }

    /** Shows the products of the category named name on the table-order screen. */
    static void showCategory(ExtendedTableOrderActivity table, String name) {
        ViewGroup types = table.findViewById(com.ixsalia.tableorder.R.id.product_type_body);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (name.contentEquals(((TextView) types.getChildAt(i)).getText())) {
                types.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aKitchenTestTicketReachesTheKitchenPrinter() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
            Thread keeper = keepJobs(printer, jobs);
            PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Kitchen", printer.getLocalPort(), 1);
            assertEquals(1, PrintDeviceManager.getInstance(settings).getKitchenPrinters().size());
            KitchenPreviewActivity kitchen = openFromSavedPrinter(settings, com.ixsalia.tableorder.R.string.printer_edit_kitchen_settings,
                    KitchenPreviewActivity.class);
            String sampleProduct = kitchen.getString(com.ixsalia.tableorder.R.string.kitchen_ticket_sample_product1);
            TextView preview = kitchen.findViewById(com.ixsalia.tableorder.R.id.tv_preview);
            assertTrue(preview.getText().toString().contains(sampleProduct));

            // Large picked by mistake, then Normal again: the lines print double height (GS ! 1), then at normal size (GS ! 0).
            View fontSize = kitchen.findViewById(com.ixsalia.tableorder.R.id.layout_font_size);
            fontSize.performClick();
            choose(1);
            kitchen.findViewById(com.ixsalia.vip.R.id.btn_test_print).performClick();
            assertEquals(1, jobsWith(jobs, "\u001d!\u0001\u001ba\u0000" + sampleProduct, 1));
            fontSize.performClick();
            choose(0);
            kitchen.findViewById(com.ixsalia.vip.R.id.btn_test_print).performClick();
            assertEquals(1, jobsWith(jobs, "\u001d!\u0000\u001ba\u0000" + sampleProduct, 1));
            printer.close();
            keeper.join();
        }
    }

    @Test
    public void aTableOrderListReachesTheReceiptPrinterThroughTheContentBuilder() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            addNetworkPrinter("Bar", printer.getLocalPort());
            PendingFullOrderDetail order = new PendingFullOrderDetail();
            order.header.orderType = 2;
            order.header.tableAreaCode = "B";
            order.header.tableNumber = "7";
            order.header.createTime = new java.util.Date();
            order.header.discount = 100D;
            order.baseProducts.add(new PendingFullOrderDetail.OrderProduct(1, "Mapo tofu", 32, 0));
            OpenTableHelper.openTable(RuntimeEnvironment.getApplication(), order, false, 2);
            String sent = received.get(15, TimeUnit.SECONDS);
            assertTrue(sent.contains("Mapo tofu"));
            assertTrue(sent.contains("B-7"));
        }
    }

    @Test
    public void aKitchenPrinterSkipsTheCategoriesTickedInItsPrintRange() throws Exception {
        // The shop's Green tea is in its Drinks category (id 2).
        com.ixsalia.tableorder.main.TableOrderActivityTest.putMainsAndCash();
        putGreenTeaInDrinks();
        ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<String> received = receive(printer);
        PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Kitchen", printer.getLocalPort(), 1);
        PrinterEditActivity edit = skipCategory(settings, "Drinks");
        PrinterUsageConfig saved = (PrinterUsageConfig) shadowOf(edit).getResultIntent().getSerializableExtra("selection");
        assertEquals(java.util.Collections.singletonList(2L),
                ((PrintRangeOptions.KitchenRange) saved.getSettingsByUsage(PrintUsage.KITCHEN)).getPrintRange());

        // A phone order of Fried rice and Green tea: its kitchen ticket there leaves the tea out.
        ExtendedTableOrderActivity table = orderProduct("Fried rice");
        showCategory(table, "Drinks");
        com.ixsalia.tableorder.main.TableOrderActivityTest.tapProduct(table, "Green tea");
        com.ixsalia.entity.VipProfileEntity customer = new com.ixsalia.entity.VipProfileEntity();
        customer.name = "Li Lei";
        customer.phone = "13900000001";
        java.lang.reflect.Constructor<?> member = Class.forName("com.ixsalia.tableorder.main.SettlementMemberCallback")
                .getDeclaredConstructor(com.ixsalia.tableorder.main.TableOrderActivity.class);
        member.setAccessible(true);
        ((com.ixsalia.pos.VipCallback) member.newInstance(table)).onMemberSelected(customer);
        table.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("16");
        ((android.widget.CompoundButton) settle.findViewById(com.ixsalia.tableorder.R.id.settle_delivery)).setChecked(true);
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        waitUntil(received::isDone);
        String ticket = received.get(15, TimeUnit.SECONDS);
        assertTrue(ticket, ticket.contains("Fried rice") && !ticket.contains("Green tea"));
        printer.close();
    }

    @Test
    public void aDeliverySlipSettingShowsInThePreviewAndItsTestPrintReachesTheDeliveryPrinter() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Delivery", printer.getLocalPort(), 3);
            DeliveryPreviewActivity delivery = openFromSavedPrinter(settings,
                    com.ixsalia.tableorder.R.string.printer_edit_delivery_settings, DeliveryPreviewActivity.class);
            TextView preview = delivery.findViewById(com.ixsalia.tableorder.R.id.tv_preview);
            String heading = delivery.getString(com.ixsalia.tableorder.R.string.delivery_slip_heading);
            assertTrue(preview.getText().toString().contains(heading));
            View fontSize = delivery.findViewById(com.ixsalia.tableorder.R.id.layout_font_size);
            fontSize.performClick();
            choose(1);
            assertEquals(delivery.getString(com.ixsalia.vip.R.string.printer_font_size_large),
                    ((TextView) fontSize.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_right)).getText().toString());

            delivery.findViewById(com.ixsalia.vip.R.id.btn_test_print).performClick();
            String sent = received.get(15, TimeUnit.SECONDS);
            assertTrue(sent, sent.contains(heading));
            assertTrue(sent, sent.contains(delivery.getString(com.ixsalia.infrastructure.R.string.pos_sample_product)));
            delivery.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).performClick();
            assertEquals(2, DeliveryPrintSettingsModel.getInstance(delivery).loadSettings().getFontSize());
        }
    }

    @Test
    public void theTableAreasTickedForAKitchenPrinterAreSavedWithIt() throws Exception {
        Field areas = Class.forName("server.OpenTableRoutes").getDeclaredField("AREAS");
        areas.setAccessible(true);
        // The new open-table mode is a backend setting that the app only reads.
        java.lang.reflect.Method putBoolean = PosSettings.class.getDeclaredMethod("putBoolean", String.class, boolean.class);
        putBoolean.setAccessible(true);
        putBoolean.invoke(PosSettings.getInstance(), "new_open_table", true);
        try {
            PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Kitchen", 9100, 1);
            ((java.util.Map<Long, String>) areas.get(null)).put(41L, "Terrace");
            PrinterEditActivity edit = skipFirstArea(settings, KitchenNewAreaIgnoreActivity.class, "Terrace");
            PrinterUsageConfig saved = (PrinterUsageConfig) shadowOf(edit).getResultIntent().getSerializableExtra("selection");
            assertEquals(java.util.Collections.singletonList(41L),
                    ((PrintRangeOptions.KitchenRange) saved.getSettingsByUsage(PrintUsage.KITCHEN)).getAreaIgnoreList());
        } finally {
            putBoolean.invoke(PosSettings.getInstance(), "new_open_table", false);
        }
    }

    @Test
    public void theCustomerScreenSettingsKeepTheSwitchTheIntervalAndAPickedImage() throws Exception {
        logIn();
        DualScreenSettingsActivity screen = FromMainSetting.openRow(5, com.ixsalia.tableorder.R.id.screen_settings);
        screen.findViewById(com.ixsalia.tableorder.R.id.switch_dual_screen).performClick();
        View interval = screen.findViewById(com.ixsalia.tableorder.R.id.layout_carousel_time);
        interval.performClick();
        choose(2);
        assertEquals("10s", ((TextView) interval.findViewById(com.ixsalia.tableorder.R.id.item_layout_tv_right)).getText().toString());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(screen);
        assertTrue(preferences.isDualScreenEnabled());
        assertEquals(10, preferences.getCarouselTime());
        preferences.close();

        // With it on, the order screen shows its cart and total on the customer screen.
        com.ixsalia.print.dualscreen.DualScreenService service = Robolectric.setupService(com.ixsalia.print.dualscreen.DualScreenService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), com.ixsalia.print.dualscreen.DualScreenService.class), service.onBind(null));
        ExtendedTableOrderActivity table = orderProduct("Fried rice");
        GridView grid = table.findViewById(com.ixsalia.tableorder.R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Green tea".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        View second = service.getPresentation().findViewById(com.ixsalia.eleme.R.id.tv_amount);
        assertEquals(((TextView) table.findViewById(com.ixsalia.tableorder.R.id.sum_amount)).getText().toString(), ((TextView) second).getText().toString());
        assertEquals(2, ((android.widget.AbsListView) service.getPresentation().findViewById(com.ixsalia.vip.R.id.lv)).getAdapter().getCount());

        GridView images = screen.findViewById(com.ixsalia.tableorder.R.id.gv_images);
        assertEquals(1, images.getAdapter().getCount());
        images.getAdapter().getView(0, null, images).performClick();
        choose(1);
        java.io.File picked = java.io.File.createTempFile("slide", ".png");
        java.nio.file.Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        assertEquals(2, images.getAdapter().getCount());
        assertEquals(4, ((java.io.File) images.getAdapter().getItem(0)).length());
        images.getAdapter().getView(1, null, images).performClick();
        choose(1);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        assertEquals(3, images.getAdapter().getCount());

        // The screen left (its window gone), the order screen opened again shows the picked images on the customer screen,
        // each for the 10 s chosen (was 8 s).
        screen.getWindowManager().removeViewImmediate(screen.getWindow().getDecorView());
        Robolectric.buildActivity(ExtendedTableOrderActivity.class, afterLogin).setup();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ImageView player = service.getPresentation().findViewById(com.ixsalia.vip.R.id.iv_player);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, service.getPresentation().findViewById(com.ixsalia.vip.R.id.tv_empty).getVisibility());
        String first = shownImage(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(first, shownImage(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(first.equals(shownImage(player)));
    }

    /** The file of the image the customer screen's player shows. */
    static String shownImage(android.widget.ImageView player) {
        return shadowOf(((android.graphics.drawable.BitmapDrawable) player.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    /** Makes the printer stand-in on this machine's socket the one kitchen printer. */
    public static void useAsKitchenPrinter(ServerSocket printer) {
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(java.util.Collections.singletonList(
                new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", printer.getLocalPort()),
                        com.ixsalia.print.settings.PrintItemUtils.createUsageList(PrintUsage.KITCHEN))));
    }

    /** Keeps every job with data that the printer stand-in gets until it is closed; join the thread after. */
    public static Thread keepJobs(ServerSocket printer, List<String> jobs) {
        Thread keeper = new Thread(() -> {
            while (true) {
                try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
                    byte[] bytes = in.readAllBytes();
                    if (bytes.length > 0) {
                        jobs.add(new String(bytes, Charset.forName("GBK")));
                    }
                } catch (Exception closed) {
                    return;
                }
            }
        });
        keeper.start();
        return keeper;
    }

    /** The number of kept jobs holding text, once there are at least expected of them and a second more has passed. */
    public static long jobsWith(List<String> jobs, String text, int expected) throws InterruptedException {
        waitUntil(() -> jobs.stream().filter(job -> job.contains(text)).count() >= expected);
        Thread.sleep(1000);
        return jobs.stream().filter(job -> job.contains(text)).count();
    }

    @Test
    public void theCopiesChosenForAPrintTypeAreSavedAndPrintedOnSettlementAndReprint() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putMainsAndCash();
        List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = keepJobs(printer, jobs);
        PrinterSettingsActivity settings = addNetworkPrinter("Front desk", printer.getLocalPort());
        settings.lowerItems.get(settings.lowerItems.size() - 1).performClick();
        Intent editIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity edit = Robolectric.buildActivity(PrinterEditActivity.class, editIntent).setup().get();
        ViewGroup rows = edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_settings);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(edit.getString(com.ixsalia.tableorder.R.string.printer_edit_print_types))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent typesIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
        PrintTypeSelectionsActivity types = Robolectric.buildActivity(PrintTypeSelectionsActivity.class, typesIntent).setup().get();
        ViewGroup typeRows = types.findViewById(com.ixsalia.tableorder.R.id.print_type_rows);
        View settleReceipt = null;
        for (int i = 0; i < typeRows.getChildCount(); i++) {
            if (texts(typeRows.getChildAt(i)).contains("settle_receipt")) {
                settleReceipt = typeRows.getChildAt(i);
            }
        }
        settleReceipt.findViewById(com.ixsalia.tableorder.R.id.btn_print_type_increment).performClick();
        assertEquals("2", ((TextView) settleReceipt.findViewById(com.ixsalia.tableorder.R.id.tv_print_type_copies)).getText().toString());
        types.findViewById(com.ixsalia.eleme.R.id.ui_titlebar_help_btn).performClick();
        shadowOf(edit).receiveResult(typesIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        edit.findViewById(com.ixsalia.tableorder.R.id.printer_edit_save).performClick();
        shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        PrinterUsageConfig saved = PrintDeviceManager.getInstance(settings).loadSelections().get(0);
        assertEquals(2, saved.findPrintItem("settle_receipt").copies);
        // A second receipt printer added, then deleted from its edit screen: it prints nothing.
        List<String> deletedJobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket deleted = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        keepJobs(deleted, deletedJobs);
        addNetworkPrinter(settings, "Old bar", deleted.getLocalPort(), 0);
        assertEquals(2, PrintDeviceManager.getInstance(settings).loadSelections().size());
        settings.lowerItems.get(settings.lowerItems.size() - 1).performClick();
        Intent deleteIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        PrinterEditActivity delete = Robolectric.buildActivity(PrinterEditActivity.class, deleteIntent).setup().get();
        delete.findViewById(com.ixsalia.tableorder.R.id.printer_edit_delete).performClick();
        shadowOf(settings).receiveResult(deleteIntent, shadowOf(delete).getResultCode(), null);
        assertEquals(1, PrintDeviceManager.getInstance(settings).loadSelections().size());
        assertEquals("Front desk", PrintDeviceManager.getInstance(settings).loadSelections().get(0).getPrinter().getName());

        // Its bill (the cart's Print), not a settlement receipt, prints once; the sale settled in cash prints its receipt twice, and so does its reprint.
        ExtendedTableOrderActivity table = orderProduct("Fried rice");
        table.findViewById(com.ixsalia.tableorder.R.id.print_order_button).performClick();
        assertEquals(1, jobsWith(jobs, "Fried rice", 1));
        jobs.clear();
        table.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("20");
        settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        assertEquals(2, jobsWith(jobs, "Fried rice", 2));
        com.ixsalia.tableorder.pos.ReprintActivityTest.openReprint(table).findViewById(com.ixsalia.tableorder.R.id.reprint_first).performClick();
        assertEquals(4, jobsWith(jobs, "Fried rice", 4));
        assertEquals(0, deletedJobs.size());
        deleted.close();
        printer.close();
        keeper.join();
    }

    /** A USB device at name whose one interface is of the HID class, as a card reader shows itself. */
    static android.hardware.usb.UsbDevice hidDevice(String name, int vendorId, int productId) {
        return usbDevice(name, vendorId, productId, android.hardware.usb.UsbConstants.USB_CLASS_HID);
    }

    /** A USB device at name with one interface of the given class, which has one bulk OUT endpoint. */
    static android.hardware.usb.UsbDevice usbDevice(String name, int vendorId, int productId, int interfaceClass) {
        android.hardware.usb.UsbInterface hid = ReflectionHelpers.callConstructor(android.hardware.usb.UsbInterface.class,
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "HID"),
                ClassParameter.from(int.class, interfaceClass),
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        android.hardware.usb.UsbEndpoint out = ReflectionHelpers.callConstructor(android.hardware.usb.UsbEndpoint.class,
                ClassParameter.from(int.class, 0x01), ClassParameter.from(int.class, android.hardware.usb.UsbConstants.USB_ENDPOINT_XFER_BULK),
                ClassParameter.from(int.class, 64), ClassParameter.from(int.class, 0));
        ReflectionHelpers.callInstanceMethod(hid, "setEndpoints",
                ClassParameter.from(android.os.Parcelable[].class, new android.os.Parcelable[]{out}));
        android.hardware.usb.UsbConfiguration configuration = ReflectionHelpers.callConstructor(
                android.hardware.usb.UsbConfiguration.class, ClassParameter.from(int.class, 1),
                ClassParameter.from(String.class, "reader"), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0));
        ReflectionHelpers.callInstanceMethod(configuration, "setInterfaces",
                ClassParameter.from(android.os.Parcelable[].class, new android.os.Parcelable[]{hid}));
        android.hardware.usb.UsbDevice device = Shadow.newInstanceOf(android.hardware.usb.UsbDevice.class);
        ReflectionHelpers.setField(device, "mName", name);
        ReflectionHelpers.setField(device, "mVendorId", vendorId);
        ReflectionHelpers.setField(device, "mProductId", productId);
        ReflectionHelpers.setField(device, "mConfigurations", new android.hardware.usb.UsbConfiguration[]{configuration});
        return device;
    }

    @Test
    public void theDiagnosisOfASavedUsbPrinterSendsItATestLine() throws Exception {
        android.hardware.usb.UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(android.hardware.usb.UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/bus/usb/001/005", 0x0fe6, 0x811e,
                android.hardware.usb.UsbConstants.USB_CLASS_PRINTER), true);
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>(java.util.Collections.singletonList(
                new PrinterUsageConfig(new UsbPrinter2(0x0fe6, 0x811e, "/dev/bus/usb/001/005"),
                        com.ixsalia.print.settings.PrintItemUtils.createUsageList(PrintUsage.RECEIPT)))));
        UsbPrinterDiagnoseActivity diagnose = openFromSavedPrinter(openPrinterSettings(),
                com.ixsalia.tableorder.R.string.printer_edit_diagnose, UsbPrinterDiagnoseActivity.class);
        TextView transmit = diagnose.findViewById(com.ixsalia.tableorder.R.id.layout_step5).findViewById(com.ixsalia.vip.R.id.tv_result);
        String pass = diagnose.getString(com.ixsalia.vip.R.string.diagnose_state_pass);
        waitUntil(() -> transmit.getText().toString().equals(pass));
        assertEquals(pass, transmit.getText().toString());
    }

    @Test
    public void aUsbCardReaderFoundIsSavedAndItsTestReadShowsTheCard() throws Exception {
        for (Class<?> singleton : new Class<?>[]{CardReaderManager.class, SelectionStore.class}) {
            Field instance = singleton.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        java.io.File root = java.nio.file.Files.createTempDirectory("hidcard").toFile();
        java.io.File track = new java.io.File(root, "dev/bus/usb/001/004");
        track.getParentFile().mkdirs();
        java.nio.file.Files.write(track.toPath(), "%B6222020200112233445^LIN^2512?;6222020200112233445=2512?\n".getBytes(Charset.forName("US-ASCII")));
        System.setProperty(cardlib.usb.hid.HidCardDevice.ROOT_PROPERTY, root.getPath());
        android.hardware.usb.UsbManager usb = RuntimeEnvironment.getApplication().getSystemService(android.hardware.usb.UsbManager.class);
        shadowOf(usb).addOrUpdateUsbDevice(hidDevice("/dev/bus/usb/001/004", 0x1234, 0x5678), true);
        try {
            logIn();
            CardReaderSearchActivity search = FromMainSetting.openRow(5, com.ixsalia.tableorder.R.id.card_reader);
            ViewGroup found = search.findViewById(com.ixsalia.tableorder.R.id.table_uppper);
            ((ViewGroup) found.getChildAt(0)).getChildAt(0).performClick();
            assertTrue(texts(found).contains("USB HID"));
            ((ViewGroup) found.getChildAt(0)).getChildAt(1).performClick();
            // A reader whose protocol leaves the usage open offers both usages; magnetic is taken.
            choose(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, SelectionStore.getInstance(search).getSelections().size());
            ViewGroup saved = search.findViewById(com.ixsalia.tableorder.R.id.table_lower);
            assertTrue(texts(saved).contains(search.getString(com.ixsalia.tableorder.R.string.card_reader_usage_magnetic)));

            ((ViewGroup) saved.getChildAt(0)).getChildAt(0).performClick();
            CardReaderEditActivity edit = next(search, CardReaderEditActivity.class);
            // The title bar's button opens the help, and says so.
            assertEquals("Help", ((TextView) edit.findViewById(com.ixsalia.tableorder.R.id.ui_titlebar_help_btn)).getText().toString());
            edit.findViewById(com.ixsalia.tableorder.R.id.btn_test_read).performClick();
            TextView result = edit.findViewById(com.ixsalia.tableorder.R.id.tv_read_result);
            waitUntil(() -> result.getText().length() > 0);
            assertEquals("6222020200112233445=2512", result.getText().toString());
        } finally {
            System.clearProperty(cardlib.usb.hid.HidCardDevice.ROOT_PROPERTY);
        }
    }

    /**
     * Opens the table-order screen the login led to, orders the product and holds the order at
     * table 7, which prints its kitchen tickets.
     */
    static ExtendedTableOrderActivity holdOrderAtTable(String productName) {
        return holdOrderAtTable(productName, "7");
    }

    /** As holdOrderAtTable(productName), held under the table number given. */
    static ExtendedTableOrderActivity holdOrderAtTable(String productName, String tableNumber) {
        ExtendedTableOrderActivity table = orderProduct(productName);
        ListView cart = table.findViewById(com.ixsalia.tableorder.R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart)
                .findViewById(com.ixsalia.tableorder.R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(com.ixsalia.tableorder.R.id.hold_number_input)).setText(tableNumber);
        hold.findViewById(com.ixsalia.tableorder.R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return table;
    }

    /** Opens the table-order screen the login led to and puts the product in the cart. */
    static ExtendedTableOrderActivity orderProduct(String productName) {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putShopString(1L, 5L, "Mains");
        ExtendedTableOrderActivity table = Robolectric.buildActivity(ExtendedTableOrderActivity.class, afterLogin).setup().get();
        GridView grid = table.findViewById(com.ixsalia.tableorder.R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (productName.equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return table;
    }

    @Test
    public void theWeightReadFromTheSerialScaleBecomesTheCartLinesQuantity() throws Exception {
        java.io.File root = java.nio.file.Files.createTempDirectory("scale").toFile();
        java.io.File device = new java.io.File(root, "dev/ttyS0");
        device.getParentFile().mkdirs();
        java.nio.file.Files.write(device.toPath(), " 0.875 kg\r\n".getBytes(Charset.forName("US-ASCII")));
        System.setProperty(SerialPort.ROOT_PROPERTY, root.getPath());
        try {
            logIn();
            // The serial scale is turned on in the devices' weigh settings; the default scale, ticked by mistake, is ticked off again.
            Activity weigh = FromMainSetting.openRow(5, com.ixsalia.tableorder.R.id.weight_setting);
            weigh.findViewById(com.ixsalia.tableorder.R.id.switch_l).performClick();
            weigh.findViewById(com.ixsalia.tableorder.R.id.pos_scale_switch_l).performClick();
            weigh.findViewById(com.ixsalia.tableorder.R.id.switch_l).performClick();
            weigh.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
            assertTrue(weigh.isFinishing());
            ExtendedTableOrderActivity table = orderProduct("Fried rice");
            ListView cart = table.findViewById(com.ixsalia.tableorder.R.id.selected_list);
            int line = cart.getHeaderViewsCount();
            cart.performItemClick(cart.getAdapter().getView(line, null, cart), line, 0);
            Dialog edit = ShadowDialog.getLatestDialog();
            edit.findViewById(com.ixsalia.tableorder.R.id.weigh_button).performClick();
            TextView quantity = edit.findViewById(com.ixsalia.tableorder.R.id.qty);
            waitUntil(() -> !"1".contentEquals(quantity.getText()));
            // The weight is taken to the gram, not rounded to the prices' decimal places (0.88).
            assertEquals("0.875", quantity.getText().toString());
            // The scale's port is closed again once the weight is read.
            waitUntil(() -> openHandles(device) == 0);
            assertEquals(0, openHandles(device));
            edit.findViewById(com.ixsalia.tableorder.R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View row = cart.getAdapter().getView(line, null, cart);
            assertEquals("x0.875", ((TextView) row.findViewById(com.ixsalia.tableorder.R.id.product_quantity)).getText().toString());
            assertEquals("$10.5", ((TextView) row.findViewById(com.ixsalia.tableorder.R.id.product_amount)).getText().toString());
            assertEquals("$10.50", ((TextView) table.findViewById(com.ixsalia.tableorder.R.id.sum_amount)).getText().toString());
            // The line opened again shows its weight as it is, and confirmed it keeps it.
            cart.performItemClick(cart.getAdapter().getView(line, null, cart), line, 0);
            edit = ShadowDialog.getLatestDialog();
            assertEquals("0.875", ((TextView) edit.findViewById(com.ixsalia.tableorder.R.id.qty)).getText().toString());
            edit.findViewById(com.ixsalia.tableorder.R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("$10.50", ((TextView) table.findViewById(com.ixsalia.tableorder.R.id.sum_amount)).getText().toString());
        } finally {
            PosSettings.getInstance().setSerialPortScaleEnabled(false);
            System.clearProperty(SerialPort.ROOT_PROPERTY);
        }
    }

    /** This process's open file handles on the file (Linux's /proc/self/fd). */
    private static long openHandles(java.io.File file) {
        try (java.util.stream.Stream<java.nio.file.Path> handles = java.nio.file.Files.list(java.nio.file.Paths.get("/proc/self/fd"))) {
            java.nio.file.Path path = file.getCanonicalFile().toPath();
            return handles.filter(handle -> {
                try {
                    return java.nio.file.Files.readSymbolicLink(handle).equals(path);
                } catch (java.io.IOException e) {
                    return false;
                }
            }).count();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void aKitchenTicketOfAnOrderHeldAtATableReachesTheKitchenPrinterUnlessItsAreaIsSkipped() throws Exception {
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            PrinterSettingsActivity settings = addNetworkPrinter(openPrinterSettings(), "Kitchen", printer.getLocalPort(), 1);
            // The shop's tables, loaded in the meal pattern, are in the Hall: the kitchen printer is set to skip it.
            FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title)
                    .findViewById(com.ixsalia.tableorder.R.id.btn_load_tables).performClick();
            waitUntil(() -> !com.ixsalia.opentable.common.ConfirmHelper.getAreas().isEmpty());
            PrinterEditActivity edit = skipFirstArea(settings, KitchenAreaIgnoreActivity.class, "Hall");
            shadowOf(settings).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

            // Held at the Hall's Table 1 (table id 101) the order prints nothing there; held at table 7 it does.
            holdOrderAtTable("Fried rice", "101");
            holdOrderAtTable("Noodle soup", "7");
            String ticket = received.get(15, TimeUnit.SECONDS);
            assertTrue(ticket, ticket.contains("Noodle soup") && !ticket.contains("Fried rice"));
            assertTrue(ticket, ticket.contains("7"));
        }
    }

    @Test
    public void aFailedKitchenTicketIsListedAndPrintedOnRetry() throws Exception {
        int port;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = closed.getLocalPort();
        }
        addNetworkPrinter(openPrinterSettings(), "Kitchen", port, 1);
        ExtendedTableOrderActivity table = holdOrderAtTable("Fried rice");
        TextView banner = table.findViewById(com.ixsalia.tableorder.R.id.tv_banner);
        waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        Dialog failed = ShadowDialog.getLatestDialog();
        ListView jobs = failed.findViewById(com.ixsalia.vip.R.id.lv);
        assertEquals(1, jobs.getAdapter().getCount());
        View row = jobs.getAdapter().getView(0, null, jobs);
        assertEquals("Fried rice", ((TextView) row.findViewById(com.ixsalia.wallet.R.id.tv_name)).getText().toString());
        assertEquals("7", ((TextView) row.findViewById(com.ixsalia.tableorder.R.id.tv_num)).getText().toString());

        try (ServerSocket printer = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = receive(printer);
            row.findViewById(com.ixsalia.tableorder.R.id.btn_print).performClick();
            assertTrue(received.get(15, TimeUnit.SECONDS).contains("Fried rice"));
            waitUntil(() -> banner.getVisibility() == View.GONE);
            assertEquals(0, FailedJobMonitor.getInstance(table).getFailedCount());
            assertEquals(View.GONE, banner.getVisibility());

            // The held line taken off in the held-orders dialog: its change ticket, dated when it was ordered.
            CompletableFuture<String> change = receive(printer);
            table.findViewById(com.ixsalia.tableorder.R.id.pos_hold_button).performClick();
            ListView held = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.hold_product_list);
            held.getAdapter().getView(0, null, held).findViewById(com.ixsalia.tableorder.R.id.ivSubtract).performClick();
            String ticket = change.get(15, TimeUnit.SECONDS);
            assertEquals(ticket, "Fried rice -1", com.ixsalia.tableorder.main.TableOrderActivityTest.printedLine(ticket, "Fried rice"));
            String time = table.getString(com.ixsalia.tableorder.R.string.kitchen_ticket_time);
            assertTrue(ticket, com.ixsalia.tableorder.main.TableOrderActivityTest.printedLine(ticket, time)
                    .startsWith(time + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        }
    }

    /** Stands in for the class the LAN client hands each message to (ClientConfig). */
    public static class Received {
        public static final List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<>();

        public Received(android.content.Context context, String message) {
            messages.add(message);
        }
    }

    @Test
    public void theLanClientExchangesAMessageWithTheLanServer() throws Exception {
        try (LanLink link = new LanLink()) {
            assertEquals(ClientService.class.getName(), link.started.getComponent().getClassName());
            waitUntil(() -> ClientService.send("{\"method\":3000}"));
            waitUntil(() -> !Received.messages.isEmpty());
            JSONObject answer = new JSONObject(Received.messages.get(0));
            assertEquals(3000, answer.getInt("method"));
            assertEquals(1, answer.getInt("result"));
            assertEquals(1, ServerService.clientChannels.size());
        }
    }
}
