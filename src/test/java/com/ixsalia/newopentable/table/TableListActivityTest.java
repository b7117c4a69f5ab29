package com.ixsalia.newopentable.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.opentable.R;
import com.ixsalia.tableorder.pos.hold.HoldSettingActivity;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.pay.settings.PosSettings;
import server.BackendServer;

import java.util.function.BooleanSupplier;

/** Table management, reached from the main settings' meal pattern screen, its box seat page and the box seat numbers: an area and a table added through their dialogs and kept by the backend stand-in; the table edited and deleted from its row, then the area from its edit button. */
@RunWith(RobolectricTestRunner.class)
public class TableListActivityTest {

    @After
    public void stopBackend() {
        PosSettings.getInstance().setBoxSeatEnabled(false);
        BackendServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogView(TableListActivity activity, String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null || dialog.getDialog() == null || !dialog.getDialog().isShowing() ? null : dialog.getView();
    }

    public static void tap(RecyclerView list, int adapterPosition) {
        tap(list, adapterPosition, 0);
    }

    /** The list laid out and its row at adapterPosition, once the list has bound it. */
    public static View laidOutRow(RecyclerView list, int adapterPosition) {
        RecyclerView.ViewHolder holder = null;
        for (int i = 0; i < 1200 && holder == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 400, 800);
            holder = list.findViewHolderForAdapterPosition(adapterPosition);
            if (holder == null) {
                java.util.concurrent.locks.LockSupport.parkNanos(25_000_000L);
            }
        }
        return holder.itemView;
    }

    /** Taps the row, or the row's child view of that id (0: the row's middle). */
    static void tap(RecyclerView list, int adapterPosition, int childId) {
        View row = laidOutRow(list, adapterPosition);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        if (childId != 0) {
            View child = row.findViewById(childId);
            x = row.getLeft() + child.getLeft() + child.getWidth() / 2f;
        }
        // The events carry screen coordinates as raw ones, shifted into the list's own.
        int[] at = new int[2];
        list.getLocationOnScreen(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            android.view.MotionEvent event = android.view.MotionEvent.obtain(now, now + action * 10, action, x + at[0], y + at[1], 0);
            event.offsetLocation(-at[0], -at[1]);
            list.dispatchTouchEvent(event);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void areaAndTableAreAddedTheTableEditedAndDeletedAndAnEmptyNameRefused() throws Exception {
        FromMainSetting.startApp();
        HoldSettingActivity mealPattern = FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title);
        mealPattern.findViewById(com.ixsalia.tableorder.R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        boolean boxSeats = PosSettings.getInstance().isBoxSeatEnabled();
        mealPattern.findViewById(R.id.ll_box_seat_function).performClick();
        assertEquals(!boxSeats, PosSettings.getInstance().isBoxSeatEnabled());
        mealPattern.findViewById(R.id.ll_box_seat_number).performClick();
        android.content.Intent started = shadowOf(mealPattern).getNextStartedActivity();
        assertEquals(TableListActivity.class.getName(), started.getComponent().getClassName());
        TableListActivity activity = Robolectric.buildActivity(TableListActivity.class, started).setup().get();
        RecyclerView areas = activity.findViewById(R.id.rvArea);
        RecyclerView tables = activity.findViewById(R.id.rvTable);
        // The user waits for the areas' waiting dialog to close.
        waitFor(() -> BackendServer.calls().contains("path:/order/area/list") && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, areas.getAdapter().getItemCount());

        activity.findViewById(R.id.add_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View areaDialog = dialogView(activity, "areaDialog");
        ((EditText) areaDialog.findViewById(R.id.et_area_name)).setText("Garden");
        areaDialog.findViewById(R.id.sure).performClick();
        waitFor(() -> areas.getAdapter().getItemCount() == 1);
        assertEquals("Garden", ((TextView) laidOutRow(areas, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.table_container).getVisibility());

        activity.findViewById(R.id.add_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tableDialog = dialogView(activity, "tableDialog");
        assertEquals("Garden", ((TextView) tableDialog.findViewById(R.id.tv_area_name)).getText().toString());
        int callsBefore = BackendServer.calls().size();
        tableDialog.findViewById(R.id.tv_save_and_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pos_product_not_null), ShadowToast.getTextOfLatestToast());
        assertFalse(BackendServer.calls().subList(callsBefore, BackendServer.calls().size()).contains("path:/order/table/add"));

        ((EditText) tableDialog.findViewById(R.id.et_table_name)).setText("T1");
        ((EditText) tableDialog.findViewById(R.id.max_person)).setText("4");
        tableDialog.findViewById(R.id.tv_save_and_open).performClick();
        // The header row comes first.
        waitFor(() -> tables.getAdapter().getItemCount() == 2);
        assertEquals(2, tables.getAdapter().getItemCount());
        assertTrue(BackendServer.calls().contains("path:/order/table/add"));

        tables.measure(0, 0);
        tables.layout(0, 0, 400, 800);
        assertEquals("T1", ((TextView) ((android.view.ViewGroup) laidOutRow(tables, 1)).getChildAt(0)).getText().toString());

        // A tapped row opens the table in the dialog: a new name is saved, then the table is deleted.
        tableDialog.findViewById(R.id.tv_cancel_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tap(tables, 1);
        View editDialog = dialogView(activity, "tableDialog");
        ((EditText) editDialog.findViewById(R.id.et_table_name)).setText("T2");
        editDialog.findViewById(R.id.sure).performClick();
        waitFor(() -> BackendServer.calls().contains("path:/order/table/edit"));
        waitFor(() -> dialogView(activity, "tableDialog") == null);
        assertEquals("T2", ((TextView) ((android.view.ViewGroup) laidOutRow(tables, 1)).getChildAt(0)).getText().toString());
        tap(tables, 1);
        dialogView(activity, "tableDialog").findViewById(R.id.delete).performClick();
        waitFor(() -> tables.getAdapter().getItemCount() == 1);
        assertEquals(1, tables.getAdapter().getItemCount());
        assertTrue(BackendServer.calls().contains("path:/order/table/del"));

        // The area's edit button opens it in the area dialog: renamed, then deleted.
        tap(areas, 0, R.id.update);
        areaDialog = dialogView(activity, "areaDialog");
        ((EditText) areaDialog.findViewById(R.id.et_area_name)).setText("Patio");
        areaDialog.findViewById(R.id.sure).performClick();
        waitFor(() -> BackendServer.calls().contains("path:/order/area/edit"));
        waitFor(() -> dialogView(activity, "areaDialog") == null);
        areas.measure(0, 0);
        areas.layout(0, 0, 400, 800);
        assertEquals("Patio", ((TextView) laidOutRow(areas, 0).findViewById(R.id.name)).getText().toString());
        tap(areas, 0, R.id.update);
        dialogView(activity, "areaDialog").findViewById(R.id.delete).performClick();
        waitFor(() -> areas.getAdapter().getItemCount() == 0);
        assertEquals(0, areas.getAdapter().getItemCount());
        assertTrue(BackendServer.calls().contains("path:/order/area/del"));
    }

    @Test
    public void areasThatFailToLoadLeaveNoWaitingDialog() throws Exception {
        FromMainSetting.startApp();
        HoldSettingActivity mealPattern = FromMainSetting.open(4, com.ixsalia.tableorder.R.string.hold_setting_title);
        mealPattern.findViewById(com.ixsalia.tableorder.R.id.hold_setting_tab_box_seat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mealPattern.findViewById(R.id.ll_box_seat_number).performClick();
        // The table service is down when the table management asks for the areas.
        BackendServer.stop();
        Robolectric.buildActivity(TableListActivity.class, shadowOf(mealPattern).getNextStartedActivity()).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
