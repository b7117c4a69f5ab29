package com.ixsalia.tableorder.pos.hold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.pos.pending.PendingOrderModel;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hold dialogs of the table-order screen: holding under a number, deleting a held order. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrderDialogsTest extends ServicesTestBase {

    /** Puts a product in the cart and confirms the hold dialog with this number; returns the dialog. */
    private static Dialog hold(ExtendedTableOrderActivity activity, String number) {
        TableOrderActivityTest.tapProduct(activity, "Fried rice");
        ListView cart = activity.findViewById(R.id.selected_list);
        View footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText(number);
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return hold;
    }

    @Test
    public void aTableNumberAlreadyHeldIsRefused() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        assertTrue(!hold(activity, "7").isShowing());
        Dialog again = hold(activity, "7");
        assertTrue(again.isShowing());
        assertEquals(activity.getString(R.string.pos_gradesway_existed), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PendingOrderModel.countPendingOrders(activity));
    }

    @Test
    public void aHeldOrderIsDeletedOnceConfirmed() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "5");
        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        held.findViewById(R.id.hold_delete_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotSame(held, confirm);
        assertEquals(1, PendingOrderModel.countPendingOrders(activity));
        confirm.findViewById(R.id.confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PendingOrderModel.countPendingOrders(activity));
        assertEquals(View.VISIBLE, held.findViewById(R.id.hold_empty_text).getVisibility());
    }

    @Test
    public void aHeldOrderIsSettledFromTheHeldOrders() throws Exception {
        ExtendedTableOrderActivity activity = TableOrderActivityTest.openAfterLogin();
        hold(activity, "3");
        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        held.findViewById(R.id.hold_settle_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settle = ShadowDialog.getLatestDialog();
        assertTrue(settle.isShowing());
        assertNotSame(held, settle);
        assertTrue(settle.findViewById(R.id.settle_paid).isShown());
    }
}
