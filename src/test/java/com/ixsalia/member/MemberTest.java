package com.ixsalia.member;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.models.VipModel;
import com.ixsalia.ordertool.CarriedStringResultSummary;
import server.BackendServer;
import com.ixsalia.member.bill.MemberBillActivity;
import com.ixsalia.member.setting.MemberSettingActivity;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.models.ChargeDocDao;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintItemUtils;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.ReprintActivityTest;
import com.ixsalia.takeaway.TakeOutOrderTest;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.vip.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import java.util.LinkedHashMap;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;


/** Members from the main settings: created, found, topped up and deleted; a member without a phone is refused. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends ServicesTestBase {

    /** Logs in, opens the main settings' data group and taps its entry titled entryTitle; @return the screen it starts. */
    public static Intent openFromMainSettings(int entryTitle) throws Exception {
        return openFromMainSettings(R.string.main_setting_group_data, entryTitle);
    }

    /** Logs in, opens the main settings' group titled groupTitle and taps its entry titled entryTitle; @return the screen it starts. */
    public static Intent openFromMainSettings(int groupTitle, int entryTitle) throws Exception {
        TakeOutOrderTest.logIn();
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        LinearLayout groups = settings.findViewById(com.ixsalia.tableorder.R.id.main_setting_group_list);
        for (int i = 0; i < groups.getChildCount(); i++) {
            if (settings.getString(groupTitle).contentEquals(((TextView) groups.getChildAt(i)).getText())) {
                groups.getChildAt(i).performClick();
            }
        }
        LinearLayout items = settings.findViewById(com.ixsalia.tableorder.R.id.sv_main_setting);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (settings.getString(entryTitle).contentEquals(((TextView) items.getChildAt(i)).getText())) {
                items.getChildAt(i).performClick();
            }
        }
        return shadowOf(settings).getNextStartedActivity();
    }

    public static MemberListActivity openMemberList() throws Exception {
        return Robolectric.buildActivity(MemberListActivity.class, openFromMainSettings(R.string.main_setting_item_members)).setup().get();
    }

    /** Taps the pay type button named name in the pay type row layoutId of a member dialog. */
    public static void choosePayType(Dialog dialog, int layoutId, String name) {
        LinearLayout payTypes = dialog.findViewById(layoutId);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if (name.contentEquals(((TextView) payTypes.getChildAt(i)).getText())) {
                payTypes.getChildAt(i).performClick();
            }
        }
    }

    public static Dialog fillNewMember(MemberListActivity list, String card, String phone, String charge) {
        list.findViewById(R.id.member_list_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.vip_create_card_number)).setText(card);
        ((TextView) dialog.findViewById(R.id.vip_create_phone)).setText(phone);
        ((TextView) dialog.findViewById(R.id.vip_create_name)).setText("Ann");
        ((TextView) dialog.findViewById(R.id.vip_create_charge_amount)).setText(charge);
        ((TextView) dialog.findViewById(R.id.vip_create_gift_amount)).setText("10");
        dialog.findViewById(R.id.vip_create_submit).performClick();
        return dialog;
    }

    private static String rowText(MemberListActivity list, int position, int id) {
        View row = list.listView.getAdapter().getView(position, null, list.listView);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aMemberIsCreatedFoundToppedUpAndDeleted() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        MemberListActivity list = openMemberList();
        Dialog create = fillNewMember(list, "M001", "13900000001", "100");
        waitUntil(() -> !create.isShowing());
        assertEquals("Created successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.listView.getAdapter().getCount());
        assertEquals("Ann", rowText(list, 0, R.id.member_item_name));
        assertEquals("110.00", rowText(list, 0, R.id.member_item_balance));

        list.etSearch.setText("1390000");
        list.findViewById(R.id.member_list_search_button).performClick();
        assertEquals(1, list.listView.getAdapter().getCount());
        list.etSearch.setText("nobody");
        list.findViewById(R.id.member_list_search_button).performClick();
        assertEquals(0, list.listView.getAdapter().getCount());
        list.etSearch.setText("");
        list.findViewById(R.id.member_list_search_button).performClick();

        list.listView.performItemClick(null, 0, 0);
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.member_info_charge).performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("50");
        charge.findViewById(R.id.member_charge_submit).performClick();
        assertFalse(charge.isShowing());
        assertEquals("160.00", ((TextView) info.findViewById(R.id.member_info_balance)).getText().toString());
        // The member's bill holds the first charge and the top-up.
        ChargeDocDao bill = new ChargeDocDao(info);
        Cursor charges = bill.getDatabase().rawQuery("select fChargeAmount from t_bpartner_chargedoc where nBPartnerID=? order by fChargeAmount",
                new String[]{String.valueOf(info.member.ID)});
        assertEquals(2, charges.getCount());
        charges.moveToFirst();
        assertEquals(50.0, charges.getDouble(0), 0.001);
        charges.close();
        bill.close();
        // The bill page: the stand-in lists the member's charges once the main settings' backup has uploaded the data.
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        ((ViewGroup) settings.findViewById(com.ixsalia.tableorder.R.id.main_setting_group_list)).getChildAt(16).performClick();
        settings.findViewById(com.ixsalia.tableorder.R.id.backup_data).performClick();
        View upload = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.backup_sure);
        upload.performClick();
        waitUntil(() -> upload.getVisibility() == View.VISIBLE);
        info.findViewById(R.id.member_info_bill).performClick();
        MemberBillActivity billPage = Robolectric.buildActivity(MemberBillActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) billPage.findViewById(com.ixsalia.infrastructure.R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(RootUrlParameter.chargeDocListUrl + "?shop_id=1&bpartner_id=" + info.member.ID + "&"));
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<td>50.00</td>"));

        // Locking the card: the edit screen saves the status and returns to the details.
        info.findViewById(R.id.member_info_edit).performClick();
        MemberChangeActivity change = Robolectric.buildActivity(MemberChangeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        change.tvPosMemberStatus.performClick();
        ListView statuses = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.choice_list);
        shadowOf(statuses).performItemClick(1);
        change.findViewById(R.id.member_change_save).performClick();
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(change).getNextStartedActivity()).setup().get();
        assertEquals(info.getString(R.string.pos_member_card_in_lock), ((TextView) info.findViewById(R.id.member_info_status)).getText().toString());

        info.findViewById(R.id.member_info_edit).performClick();
        MemberChangeActivity member = Robolectric.buildActivity(MemberChangeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        member.findViewById(R.id.member_change_delete).performClick();
        assertEquals("OK", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.confirm_ok)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.confirm_ok).performClick();
        waitUntil(() -> shadowOf(member).peekNextStartedActivity() != null);
        Intent back = shadowOf(member).getNextStartedActivity();
        assertEquals(MemberListActivity.class.getName(), back.getComponent().getClassName());
        MemberListActivity after = Robolectric.buildActivity(MemberListActivity.class, back).setup().get();
        assertEquals(0, after.listView.getAdapter().getCount());

        // The deleted member's card no longer pays at the settlement.
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.settleByMemberCard(order, "M001");
        assertEquals(order.getString(com.ixsalia.tableorder.R.string.settle_member_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMembersStatementIsPrintedFromItsDetails() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        MemberListActivity list = openMemberList();
        Dialog create = fillNewMember(list, "M005", "13900000005", "100");
        waitUntil(() -> !create.isShowing());
        // The card pays Fried rice and Green tea (16); the same member's cash sale is no card consumption.
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        for (String payType : new String[]{"Member card", "Cash"}) {
            TableOrderActivityTest.tapProduct(order, "Fried rice");
            TableOrderActivityTest.tapProduct(order, "Green tea");
            Dialog settle = TableOrderActivityTest.settleByMemberCard(order, "M005");
            choosePayType(settle, com.ixsalia.tableorder.R.id.settle_pay_types, payType);
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
            TableOrderActivityTest.waitForEmptyCart(order);
        }
        list.listView.performItemClick(null, 0, 0);
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        try (ServerSocket printer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            PrintDeviceManager.getInstance(info).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), PrintItemUtils.createUsageList(PrintUsage.RECEIPT))));
            // a top-up of 50 in cash (no amount refused first) prints its slip: 94.00 before, 144.00 after
            CompletableFuture<String> slip = ReprintActivityTest.receive(printer, info.getString(R.string.pos_member_charge_print_title));
            info.findViewById(R.id.member_info_charge).performClick();
            Dialog charge = ShadowDialog.getLatestDialog();
            charge.findViewById(R.id.member_charge_submit).performClick();
            assertTrue(charge.isShowing());
            ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("50");
            charge.findViewById(R.id.member_charge_submit).performClick();
            assertEquals("144.00", ((TextView) info.findViewById(R.id.member_info_balance)).getText().toString());
            String topUp = slip.get(15, TimeUnit.SECONDS);
            assertTrue(topUp, topUp.matches("(?s).*50\\.00.*13900000005.*M005.* 94\\.00.* 144\\.00.*"));
            CompletableFuture<String> received = ReprintActivityTest.receive(printer, info.getString(R.string.print_member_details));
            info.findViewById(R.id.member_info_print).performClick();
            String job = received.get(15, TimeUnit.SECONDS);
            assertTrue(job, job.contains(info.getString(R.string.print_member_details)) && job.contains("Ann"));
            // the day's charges (110 with the gift, 50) and card consumption (-16), in all the balance
            assertTrue(job, job.matches("(?s).*\\d\\d/\\d\\d/\\d{4} +144\\.00.*" + info.getString(R.string.print_total) + " +144\\.00.*"));
        } finally {
            PrintDeviceManager.getInstance(info).saveSelections(Collections.emptyList());
        }
    }

    @Test
    public void theMembersAreExportedToASpreadsheet() throws Exception {
        MemberListActivity list = openMemberList();
        Dialog create = fillNewMember(list, "M003", "13900000003", "20");
        waitUntil(() -> !create.isShowing());
        list.findViewById(R.id.member_list_export).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(".xls"));
        String toast = ShadowToast.getTextOfLatestToast();
        File file = new File(toast.substring(toast.indexOf('/')));
        Workbook workbook = Workbook.getWorkbook(file);
        Sheet sheet = workbook.getSheet(0);
        assertEquals("Ann", sheet.getCell(0, 1).getContents());
        assertEquals("M003", sheet.getCell(1, 1).getContents());
        assertEquals("13900000003", sheet.getCell(2, 1).getContents());
        workbook.close();
        // The title counts the shop's members with their balance.
        waitUntil(() -> ((TextView) list.findViewById(R.id.member_list_count)).getText().toString().startsWith("1 members, balance 30"));
        assertTrue(((TextView) list.findViewById(R.id.member_list_count)).getText().toString().startsWith("1 members, balance 30"));

        // With a USB drive mounted, the spreadsheet goes onto the drive picked.
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        assertTrue(usb.mkdirs() || usb.isDirectory());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb1", usb, "USB drive", Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        list.findViewById(R.id.member_list_export).performClick();
        ListView drives = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.choice_list);
        assertEquals(usb.getAbsolutePath(), drives.getAdapter().getItem(0));
        shadowOf(drives).performItemClick(0);
        waitUntil(() -> list.getString(R.string.pos_report_export_u_suc).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(list.getString(R.string.pos_report_export_u_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(usb, file.getName()).isFile());
    }

    @Test
    public void theMembersAreExportedToAUsbDriveOnAndroid10() throws Exception {
        MemberListActivity list = openMemberList();
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        assertTrue(usb.mkdirs() || usb.isDirectory());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb1", usb, "USB drive", Process.myUserHandle(), "mounted").setIsRemovable(true).build());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            // Android 10 has no StorageVolume.getDirectory; the drive is still offered.
            list.findViewById(R.id.member_list_export).performClick();
            ListView drives = ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.choice_list);
            assertEquals(usb.getAbsolutePath(), drives.getAdapter().getItem(0));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aMemberIsCreatedWithARankAndAnOpeningTopUp() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        MemberListActivity list = openMemberList();
        BPartnerTypeModel types = new BPartnerTypeModel(list);
        // Silver, Gold and, from 20 spent, Platinum
        for (int level = 1; level <= 3; level++) {
            types.getDatabase().execSQL("insert into t_string (_id, nFieldType, nShopID, sIsActive, nSpareField1, fSpareField1, fSpareField2, sFieldName) values (?, 26, ?, 'Y', ?, ?, ?, ?)",
                    new Object[]{types.getShopId() + "2600" + level, types.getShopId(), level, level == 3 ? 20 : 0, 100 - 5 * level,
                            new String[]{"Silver", "Gold", "Platinum"}[level - 1]});
        }
        types.close();
        list.findViewById(R.id.member_list_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView rank = dialog.findViewById(R.id.vip_create_rank);
        assertEquals("Silver", rank.getText().toString());
        rank.performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(com.ixsalia.tableorder.R.id.choice_list)).performItemClick(1);
        assertEquals("Gold", rank.getText().toString());
        ((TextView) dialog.findViewById(R.id.vip_create_card_number)).setText("M004");
        ((TextView) dialog.findViewById(R.id.vip_create_phone)).setText("13900000004");
        ((TextView) dialog.findViewById(R.id.vip_create_charge_amount)).setText("200");
        dialog.findViewById(R.id.vip_create_submit).performClick();
        waitUntil(() -> !dialog.isShowing());
        assertEquals("200.00", rowText(list, 0, R.id.member_item_balance));
        VipModel members = new VipModel(list);
        Cursor member = members.getDatabase().rawQuery("select sBPartnerTypeName, fDiscount from t_bpartner where sNumber='M004'", null);
        assertTrue(member.moveToFirst());
        assertEquals("Gold", member.getString(0));
        // the rank's discount is the member's, which the settlement gives
        assertEquals(90.0, member.getDouble(1), 0.001);
        member.close();
        members.close();

        // Upgraded by amount spent (member settings): the card pays 10.80 for Fried rice twice (90%),
        // and the 21.60 spent in all make the member Platinum.
        list.findViewById(R.id.member_list_setting).performClick();
        MemberSettingActivity settings = Robolectric.buildActivity(MemberSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ((CompoundButton) settings.findViewById(R.id.vip_auto_update_switch)).setChecked(true);
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        try {
            for (int sale = 1; sale <= 2; sale++) {
                TableOrderActivityTest.tapProduct(order, "Fried rice");
                Dialog settle = TableOrderActivityTest.settleByMemberCard(order, "M004");
                TextView payable = settle.findViewById(com.ixsalia.tableorder.R.id.settle_payable);
                assertTrue(payable.getText().toString(), payable.getText().toString().contains("10.80"));
                settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
                TableOrderActivityTest.waitForEmptyCart(order);
            }
        } finally {
            PosSettings.getInstance().setAutoUpdate(false);
        }
        members = new VipModel(list);
        member = members.getDatabase().rawQuery("select sBPartnerTypeName, fDiscount, fAmount from t_bpartner where sNumber='M004'", null);
        assertTrue(member.moveToFirst());
        assertEquals("Platinum", member.getString(0));
        assertEquals(85.0, member.getDouble(1), 0.001);
        assertEquals(178.40, member.getDouble(2), 0.001);
        member.close();
        members.close();
    }

    @Test
    public void onlineMembersArePagedAndSearched() throws Exception {
        for (int i = 1; i <= 25; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("_id", 9000 + i);
            row.put("sNumber", "C" + (100 + i));
            row.put("sName", "Cloud " + i);
            row.put("sContactMobilePhone", "1370000" + (1000 + i));
            row.put("fAmount", 10.0 * i);
            row.put("bIsActive", "Y");
            row.put("sIsMember", "Y");
            row.put("nDateTime", 1000L + i);
            BackendServer.putRow("t_bpartner", row);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("onlineMember", true).commit();
        ActivityController<MemberListActivity> screen = Robolectric.buildActivity(MemberListActivity.class, openFromMainSettings(R.string.main_setting_item_members)).setup();
        MemberListActivity list = screen.get();
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return list.listView.getAdapter().getCount() == 20; });
        assertEquals("Cloud 25", rowText(list, 0, R.id.member_item_name));
        shadowOf(list.listView).getOnScrollListener().onScroll(list.listView, 15, 5, 20);
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return list.listView.getAdapter().getCount() == 25; });
        assertEquals("Cloud 1", rowText(list, 24, R.id.member_item_name));

        list.etSearch.setText("Cloud 2");
        list.findViewById(R.id.member_list_search_button).performClick();
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return list.listView.getAdapter().getCount() == 7; });
        screen.pause().stop().destroy();
    }

    @Test
    public void theOnlineMemberListStopsListeningForOrderToolResultsOnceClosed() throws Exception {
        Intent open = openFromMainSettings(R.string.main_setting_item_members);
        // Online members in a networked client mode: the list's presenter subscribes to the order tool's results.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putBoolean("onlineMember", true).putInt("clientMode", 1).commit();
        // The backend takes the list's request and does not answer it.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            ActivityController<MemberListActivity> list = Robolectric.buildActivity(MemberListActivity.class, open).setup();
            assertTrue(EventBus.getDefault().hasSubscriberForEvent(CarriedStringResultSummary.class));
            list.pause().stop().destroy();
            assertFalse(EventBus.getDefault().hasSubscriberForEvent(CarriedStringResultSummary.class));
            // Nor does its unanswered request, 12 s on, tell of a timeout on the screen shown after it.
            Thread.sleep(12500);
            ShadowLooper.idleMainLooper();
            assertFalse(ShadowToast.showedToast(list.get().getString(R.string.connection_timeout_try_again)));
        }
    }

    @Test
    public void membersAreImportedFromASpreadsheetInAFolderOfAUsbDrive() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        File usb = new File(RuntimeEnvironment.getApplication().getCacheDir(), "usb");
        File folder = new File(usb, "members");
        assertTrue(folder.mkdirs() || folder.isDirectory());
        WritableWorkbook workbook = jxl.Workbook.createWorkbook(new File(folder, "members.xls"));
        WritableSheet sheet = workbook.createSheet("Members", 0);
        String[][] rows = {{"Name", "Card", "Mobile", "Birthday", "Balance", "Points"},
                {"Bob", "U001", "13911110001", "", "30", "0"}, {"Cy", "U002", "13911110002", "", "0", "0"},
                {"Di", "U003", "13911110001", "", "0", "0"}};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < rows[r].length; c++) {
                sheet.addCell(new Label(c, r, rows[r][c]));
            }
        }
        workbook.write();
        workbook.close();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("usb1", usb, "USB drive", Process.myUserHandle(), "mounted").setIsRemovable(true).build());

        MemberListActivity list = openMemberList();
        // Each imported member gets the shop's first rank.
        BPartnerTypeModel types = new BPartnerTypeModel(list);
        types.getDatabase().execSQL("insert into t_string (_id, nFieldType, nShopID, sIsActive, nSpareField1, fSpareField2, sFieldName) values (?, 26, ?, 'Y', 1, 95, 'Silver')",
                new Object[]{types.getShopId() + "26001", types.getShopId()});
        types.close();
        Dialog before = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.member_list_import).performClick();
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return ShadowDialog.getLatestDialog() != before; });
        Dialog devices = ShadowDialog.getLatestDialog();
        shadowOf((ListView) devices.findViewById(com.ixsalia.tableorder.R.id.choice_list)).performItemClick(0);
        Dialog files = ShadowDialog.getLatestDialog();
        ListView fileList = files.findViewById(com.ixsalia.tableorder.R.id.choice_list);
        assertTrue(String.valueOf(fileList.getAdapter().getItem(0)).endsWith("members/members.xls"));
        shadowOf(fileList).performItemClick(0);
        // A row whose mobile is taken is refused, and said so; the others are imported and sent to the server.
        String refused = "U003 " + list.getString(R.string.pos_mobile_already_exists);
        waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> BackendServer.rows("t_bpartner").stream().anyMatch(row -> "U002".equals(row.get("sNumber"))));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.rows("t_bpartner").stream().anyMatch(row -> "U001".equals(row.get("sNumber"))));
        list.findViewById(R.id.member_list_search_button).performClick();
        waitUntil(() -> { ShadowLooper.idleMainLooper(); return list.listView.getAdapter().getCount() == 2; });
        int bob = "Bob".equals(rowText(list, 0, R.id.member_item_name)) ? 0 : 1;
        assertEquals("Cy", rowText(list, 1 - bob, R.id.member_item_name));
        assertEquals("30.00", rowText(list, bob, R.id.member_item_balance));

        // Bob's card pays Fried rice and Green tea (16 at his 95%): one purchase of 15.20, here and, once synced, at the cloud.
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.tapProduct(order, "Green tea");
        TableOrderActivityTest.settleByMemberCard(order, "U001").findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);
        assertEquals(1.0, TableOrderActivityTest.storedDouble(order, "select nSpareField2 from t_bpartner where sNumber='U001'"), 0.001);
        assertEquals(15.2, TableOrderActivityTest.storedDouble(order, "select fSpareField1 from t_bpartner where sNumber='U001'"), 0.001);
        com.ixsalia.common.Sync sync = com.ixsalia.tableorder.report.FromMainSetting.open(2, com.ixsalia.tableorder.R.string.main_setting_item_cloud_sync);
        sync.findViewById(com.ixsalia.tableorder.R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(com.ixsalia.tableorder.R.id.sync_progress_num);
        waitUntil(() -> sync.getString(com.ixsalia.tableorder.R.string.cloud_sync_success).contentEquals(progress.getText()));
        Map<String, Object> cloud = BackendServer.rows("t_bpartner").stream().filter(row -> "U001".equals(row.get("sNumber"))).findFirst().get();
        assertEquals(cloud.toString(), "1|15.2", cloud.get("nSpareField2") + "|" + cloud.get("fSpareField1"));
    }

    @Test
    public void aMemberWithoutAPhoneIsRefused() throws Exception {
        MemberListActivity list = openMemberList();
        Dialog create = fillNewMember(list, "M002", "", "100");
        assertTrue(create.isShowing());
        assertEquals(list.getString(R.string.pos_member_mobile_can_not_be_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.listView.getAdapter().getCount());
    }

    /** A member's edit screen refuses a phone another member has, storing nothing, and saves a free one. */
    @Test
    public void aMemberEditedToAnotherMembersPhoneIsRefused() throws Exception {
        MemberListActivity list = openMemberList();
        for (String phone : new String[]{"13900000901", "13900000902"}) {
            Dialog create = fillNewMember(list, "M" + phone.substring(8), phone, "0");
            waitUntil(() -> !create.isShowing());
        }
        int kate = "13900000902".equals(rowText(list, 0, R.id.member_item_phone)) ? 0 : 1;
        list.listView.performItemClick(null, kate, 0);
        MemberInfoActivity info = Robolectric.buildActivity(MemberInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.member_info_edit).performClick();
        MemberChangeActivity change = Robolectric.buildActivity(MemberChangeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((TextView) change.findViewById(R.id.member_change_phone)).setText("13900000901");
        change.findViewById(R.id.member_change_save).performClick();
        assertEquals(change.getString(R.string.pos_mobile_already_exists), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(change).peekNextStartedActivity());
        VipModel members = new VipModel(change);
        assertEquals("13900000902", members.getVipEntityById(String.valueOf(info.member.ID)).phone);
        ((TextView) change.findViewById(R.id.member_change_phone)).setText("13900000903");
        change.findViewById(R.id.member_change_save).performClick();
        waitUntil(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals("13900000903", members.getVipEntityById(String.valueOf(info.member.ID)).phone);
        members.close();
    }

    @Test
    public void memberCreditIsSwitchedOnWithALimitInTheMemberSettings() throws Exception {
        MemberListActivity list = openMemberList();
        list.findViewById(R.id.member_list_setting).performClick();
        MemberSettingActivity settings = Robolectric.buildActivity(MemberSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View limitRow = settings.findViewById(R.id.vip_credit_limit_layout);
        assertEquals(View.GONE, limitRow.getVisibility());
        ((CompoundButton) settings.findViewById(R.id.vip_credit_switch)).setChecked(true);
        assertEquals(View.VISIBLE, limitRow.getVisibility());
        ((TextView) settings.findViewById(R.id.vip_credit_limit)).setText("500");
        settings.findViewById(R.id.vip_credit_save).performClick();
        assertEquals(settings.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PosSettings.getInstance().isCreditEnabled());
        assertEquals(500.0, PosSettings.getInstance().getCreditLimitAmount(), 0.001);
        PosSettings.getInstance().setCreditEnabled(false);
        PosSettings.getInstance().setCreditLimitAmount(0);
    }

    @Test
    public void memberPointsAreSwitchedOnWithARatioInTheMemberSettings() throws Exception {
        MemberListActivity list = openMemberList();
        list.findViewById(R.id.member_list_setting).performClick();
        MemberSettingActivity settings = Robolectric.buildActivity(MemberSettingActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TextView ratio = settings.findViewById(R.id.vip_points_ratio);
        waitUntil(() -> "100".contentEquals(ratio.getText()));
        ((CompoundButton) settings.findViewById(R.id.vip_points_switch)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.vip_points_ratio_switch)).setChecked(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.vip_points_ratio_value_row).getVisibility());
        ratio.setText("50");
        settings.findViewById(R.id.vip_points_save).performClick();
        waitUntil(() -> settings.getString(R.string.save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(settings.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(PosSettings.getInstance().isPointsEnabled());
        assertTrue(PosSettings.getInstance().isPointsRatioEnabled());
        assertEquals(50, PosSettings.getInstance().getPointsRatio());
        PosSettings.getInstance().setPointsEnabled(false);
        PosSettings.getInstance().setPointsRatioEnabled(false);
        PosSettings.getInstance().setPointsRatio(100);
    }
}
