package com.ixsalia.tableorder.backup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.account.AccountChecker;
import com.ixsalia.notification.PushService;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.cashflow.dao.CashFlowTypeDao;
import com.ixsalia.tableorder.cashflow.entity.CashFlowType;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.PayTypeSetting;
import com.ixsalia.tableorder.report.ui.CashSummaryActivity;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** Backup to the SD card from the main settings' data group, and its restore. */
@RunWith(RobolectricTestRunner.class)
public class BackUpSDCardTest {

    private Intent orderScreen;

    @Before
    public void start() throws Exception {
        orderScreen = FromMainSetting.startApp();
        // a card is in, with 100 MB free
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 25600, 25600, 25600);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static int subTypes(BackUpRootActivity activity) {
        CashFlowTypeDao dao = new CashFlowTypeDao(activity);
        int count = dao.getSubTypeList(CashFlowType.INCOME).size();
        dao.close();
        return count;
    }

    /** A sale of the products on the table-order screen, paid in full by the pay type named (the first when null). */
    private static void sell(ExtendedTableOrderActivity order, String payType, String... products) throws Exception {
        for (String product : products) {
            TableOrderActivityTest.tapProduct(order, product);
        }
        order.findViewById(R.id.settlement_button).performClick();
        LinearLayout payTypes = ShadowDialog.getLatestDialog().findViewById(R.id.settle_pay_types);
        for (int i = 0; payType != null && i < payTypes.getChildCount(); i++) {
            if (payType.contentEquals(((TextView) payTypes.getChildAt(i)).getText())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);
    }

    @Test
    public void aBackupIsWrittenAndItsRestoreBringsTheDataBack() throws Exception {
        ActivityController<ExtendedTableOrderActivity> order = Robolectric.buildActivity(ExtendedTableOrderActivity.class, orderScreen).setup();
        sell(order.get(), null, "Fried rice", "Green tea");
        sell(order.get(), null, "Noodle soup", "Green tea");
        order.pause();
        BackUpRootActivity backup = FromMainSetting.open(2, R.string.main_setting_item_backup);
        CashFlowTypeDao dao = new CashFlowTypeDao(backup);
        dao.insertSubType(1, "Tips", CashFlowType.INCOME);
        dao.close();

        backup.findViewById(R.id.backup_button).performClick();
        ListView files = backup.findViewById(R.id.backup_file_list);
        waitUntil(() -> files.getAdapter().getCount() == 1);
        assertEquals(1, files.getAdapter().getCount());

        // after the backup, by mistake: a pay type of the shop's own, and a sale paid by it
        PayTypeSetting payTypes = FromMainSetting.open(4, R.string.main_setting_item_pay_types);
        payTypes.findViewById(R.id.add_other_paytype).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.name)).setText("Card machine");
        add.findViewById(R.id.sure).performClick();
        payTypes.findViewById(R.id.title_right_text).performClick();
        order.resume();
        sell(order.get(), "Card machine", "Fried rice", "Noodle soup");
        order.pause();
        dao = new CashFlowTypeDao(backup);
        dao.delete(1);
        dao.close();
        assertEquals(0, subTypes(backup));

        files.performItemClick(null, 0, 0);
        backup.menuList.performItemClick(null, 0, 0);
        backup.pcd.findViewById(R.id.confirm_ok).performClick();
        String restored = backup.getString(R.string.backup_load_file_success);
        waitUntil(() -> restored.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(restored, ShadowToast.getTextOfLatestToast());
        assertEquals(1, subTypes(backup));
        // the takings hold the two sales before the backup; the open screen's settlement no longer offers the pay type
        GridView tiles = FromMainSetting.<CashSummaryActivity>open(2, R.string.main_setting_item_cash_summary).findViewById(R.id.summary_grid);
        assertEquals(1, tiles.getAdapter().getCount());
        View tile = tiles.getAdapter().getView(0, null, tiles);
        assertEquals("Cash 35.00", ((TextView) tile.findViewById(R.id.type)).getText() + " " + ((TextView) tile.findViewById(R.id.amount)).getText());
        order.resume();
        shadowOf(Looper.getMainLooper()).idle();
        TableOrderActivityTest.tapProduct(order.get(), "Green tea");
        order.get().findViewById(R.id.settlement_button).performClick();
        LinearLayout offered = ShadowDialog.getLatestDialog().findViewById(R.id.settle_pay_types);
        for (int i = 0; i < offered.getChildCount(); i++) {
            assertNotEquals("Card machine", ((TextView) offered.getChildAt(i)).getText().toString());
        }
    }

    private static BackUpSetting openSettings(BackUpRootActivity backup) {
        backup.findViewById(R.id.backup_setting).performClick();
        Intent next = shadowOf(backup).getNextStartedActivity();
        BackUpSetting setting = Robolectric.buildActivity(BackUpSetting.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return setting;
    }

    /** The alarm of the automatic backup (PushService command 2). */
    private static ShadowAlarmManager.ScheduledAlarm backupAlarm() {
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(PushService.EXTRA_COMMAND, 0) == 2) {
                return alarm;
            }
        }
        throw new AssertionError("no backup alarm is set");
    }

    /** The backup alarm goes off: the service it names runs its command. */
    private static void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Robolectric.buildService(PushService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
    }

    private static String[] cardBackups() {
        String[] names = new File(AccountChecker.getSdcardPath(), "ixsalia_backup").list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void theDeleteRowTicksItsOwnBoxAndLeavesTheAutomaticBackupAsItWas() throws Exception {
        BackUpSetting setting = openSettings(FromMainSetting.open(2, R.string.main_setting_item_backup));
        CheckBox delete = setting.findViewById(R.id.backup_Setting_auto_delete_cb);
        assertFalse(delete.isChecked());
        assertFalse(setting.backup_Setting_auto_cb.isChecked());

        setting.findViewById(R.id.backup_Setting_auto_delete_lay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isChecked());
        // the automatic backup is neither ticked nor stored as on
        assertFalse(setting.backup_Setting_auto_cb.isChecked());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(setting);
        assertFalse(preferences.isAutoBackUpEnabled());
        preferences.close();
    }

    @Test
    public void theDueAutomaticBackupKeepsTheNewestTwoAndItsSettingsAreShownAgain() throws Exception {
        BackUpRootActivity backup = FromMainSetting.open(2, R.string.main_setting_item_backup);
        ListView files = backup.findViewById(R.id.backup_file_list);
        for (int n = 1; n <= 3; n++) {
            Thread.sleep(1000); // a backup's name carries its second
            backup.findViewById(R.id.backup_button).performClick();
            int written = n;
            waitUntil(() -> files.getAdapter().getCount() == written);
        }
        assertEquals(3, files.getAdapter().getCount());
        String[] manual = cardBackups();

        // automatic backup on, every week, 2 copies, two minutes ahead, saved
        BackUpSetting setting = openSettings(backup);
        setting.findViewById(R.id.backup_Setting_auto_lay).performClick();
        setting.BackUpIntervalSpinner.setSelection(2);
        setting.BackUpNumsSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 2);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        setting.findViewById(R.id.backup_Setting_auto_time_lay).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        setting.findViewById(R.id.ui_titlebar_help_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager.ScheduledAlarm alarm = backupAlarm();
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
        Thread.sleep(1000);
        fire(alarm);
        String[] kept = cardBackups();
        assertArrayEquals(new String[]{manual[2], new File(AccountChecker.backupFilePath).getName()}, kept);
        assertEquals(at.getTimeInMillis() + 7L * 24 * 3600 * 1000, backupAlarm().getTriggerAtMs());

        // reopened, the screen shows what was saved; saved with automatic backup off, nothing more is written
        setting = openSettings(backup);
        assertEquals(String.format("%d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)),
                ((TextView) setting.findViewById(R.id.backup_Setting_auto_time_tv)).getText().toString());
        assertEquals("Every week", setting.BackUpIntervalSpinnerTv.getText().toString());
        assertEquals("2" + setting.getString(R.string.backup_Setting_numsUnit), setting.BackUpNumsSpinnerTv.getText().toString());
        setting.findViewById(R.id.backup_Setting_auto_lay).performClick();
        setting.findViewById(R.id.ui_titlebar_help_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1000);
        fire(backupAlarm());
        assertArrayEquals(kept, cardBackups());
        setting = openSettings(backup);
        assertEquals("Every week", setting.BackUpIntervalSpinnerTv.getText().toString());
        assertEquals("2" + setting.getString(R.string.backup_Setting_numsUnit), setting.BackUpNumsSpinnerTv.getText().toString());
    }
}
