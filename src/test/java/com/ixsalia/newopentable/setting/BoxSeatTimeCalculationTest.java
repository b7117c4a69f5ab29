package com.ixsalia.newopentable.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ixsalia.opentable.R;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** The box seats' hourly charge and ticket printing, from the meal pattern screen's box seat page: saved by the backend stand-in and shown again. */
@RunWith(RobolectricTestRunner.class)
public class BoxSeatTimeCalculationTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    private static BoxSeatTimeCalculationActivity open(Intent intent) throws Exception {
        BoxSeatTimeCalculationActivity screen = Robolectric.buildActivity(BoxSeatTimeCalculationActivity.class, intent).setup().get();
        waitFor(() -> screen.getBoxSeatTimeCalculation() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The app's start, the main settings' meal pattern screen, its box seat page, then the row's screen. */
    private static Intent fromBoxSeatPage(int row) throws Exception {
        FromMainSetting.startApp();
        HoldSettingActivity mealPattern = FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title);
        mealPattern.findViewById(com.ixsalia.tableorder.R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mealPattern.findViewById(row).performClick();
        return shadowOf(mealPattern).getNextStartedActivity();
    }

    @Test
    public void theHourlyChargeIsSavedAndShownAgain() throws Exception {
        Intent intent = fromBoxSeatPage(R.id.ll_hourly_charge);
        BoxSeatTimeCalculationActivity screen = open(intent);

        screen.findViewById(R.id.ll_enable_hourly_charging).performClick();
        ((EditText) screen.findViewById(R.id.et_default_hourly_rate)).setText("12.5");
        screen.findViewById(R.id.ll_table_time_calculation_rule_second).performClick();
        screen.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
        waitFor(() -> BackendServer.calls().contains("path:/order/setting/update"));
        // The screen's save ends after the stand-in has it: its waiting dialog closed and the success told.
        String saved = screen.getString(R.string.sync_save_success);
        waitFor(() -> saved.equals(ShadowToast.getTextOfLatestToast()));

        screen = open(intent);
        assertTrue(screen.findViewById(R.id.switch_hourly_charging_icon).isSelected());
        assertEquals("12.5", ((EditText) screen.findViewById(R.id.et_default_hourly_rate)).getText().toString());
        assertTrue(screen.findViewById(R.id.ll_table_time_calculation_rule_second).isSelected());
    }

    private static BoxSeatPrintSettingActivity openPrintSetting(Intent intent) throws Exception {
        BoxSeatPrintSettingActivity screen = Robolectric.buildActivity(BoxSeatPrintSettingActivity.class, intent).setup().get();
        waitFor(() -> screen.findViewById(R.id.sb_box_seat_printing).hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void ticketPrintingIsSwitchedOnThenOffAndShownAgain() throws Exception {
        Intent intent = fromBoxSeatPage(R.id.ll_small_ticket_printing);
        BoxSeatPrintSettingActivity screen = openPrintSetting(intent);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.ll_print_voucher).getVisibility());

        screen.findViewById(R.id.sb_box_seat_printing).performClick();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.ll_print_voucher).getVisibility());
        screen.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
        waitFor(() -> BackendServer.calls().contains("path:/order/setting/update"));
        waitFor(() -> screen.getString(R.string.sync_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(openPrintSetting(intent).findViewById(R.id.sb_box_seat_printing).isSelected());

        // Switched off again on the same screen, the second save goes to the stand-in too.
        ShadowToast.reset();
        screen.findViewById(R.id.sb_box_seat_printing).performClick();
        screen.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.sync_save_success), ShadowToast.getTextOfLatestToast());
        assertFalse(openPrintSetting(intent).findViewById(R.id.sb_box_seat_printing).isSelected());
    }
}
