package com.ixsalia.takeaway.phone.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.pay.settings.PosSettings;
import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.takeaway.customer.select.TelephoneCreateDialog;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



/** The phone-order settings: the switch saved and read back; a customer created, listed, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOrderActivityTest extends ServicesTestBase {

    @Test
    public void theSwitchIsSavedAndACustomerIsSavedAndListed() throws Exception {
        // The shop's member rank, the type a new customer takes.
        TableOrderActivityTest.putShopString(2601L, 26L, "Silver");
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        logIn();
        PhoneOrderActivity phoneOrder = openPhoneOrder();

        CheckBox orderSwitch = phoneOrder.findViewById(R.id.layout_telephon_order_setting).findViewById(R.id.item_layout_cb_right);
        assertFalse(orderSwitch.isChecked());
        orderSwitch.setChecked(true);
        assertTrue(PosSettings.getInstance().isPhoneOrderEnabled());
        phoneOrder = Robolectric.buildActivity(PhoneOrderActivity.class).setup().get();
        orderSwitch = phoneOrder.findViewById(R.id.layout_telephon_order_setting).findViewById(R.id.item_layout_cb_right);
        assertTrue(orderSwitch.isChecked());

        phoneOrder.findViewById(R.id.layout_telephone_customer_list).findViewById(R.id.item_layout_tv_left).performClick();
        PhoneListActivity list = next(phoneOrder, PhoneListActivity.class);
        // A new customer, entered as the order type's customer picker does (CustomerSelectBase).
        Dialog form = new TelephoneCreateDialog(list, customer -> { });
        form.show();
        ((TextView) form.findViewById(R.id.et_telephone_phone)).setText("13700000043");
        ((TextView) form.findViewById(R.id.et_telephone_name)).setText("Bob");
        ((TextView) form.findViewById(R.id.et_telephone_area)).setText("South");
        ((TextView) form.findViewById(R.id.et_telephone_address)).setText("2 Side Street");
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
        ListView customers = list.findViewById(R.id.lv_customer);
        waitUntil(() -> customers.getAdapter().getCount() == 1);
        assertEquals("13700000043", text(customers, R.id.tv_phone));

        customers.performItemClick(customers.getAdapter().getView(0, null, customers), 0, 0);
        PhoneChangeActivity change = next(list, PhoneChangeActivity.class);
        ((TextView) change.findViewById(R.id.tv_name)).setText("Robert");
        change.findViewById(R.id.phone_change_save).performClick();
        assertTrue(change.isFinishing());
        list = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
        assertEquals("Robert", text(list.findViewById(R.id.lv_customer), R.id.tv_gender));

        // A second customer (a second later: a new customer's id is the time), refused first without
        // her area; then Robert deleted from his edit screen: only she is listed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        form = new TelephoneCreateDialog(list, customer -> { });
        form.show();
        ((TextView) form.findViewById(R.id.et_telephone_phone)).setText("13700000044");
        ((TextView) form.findViewById(R.id.et_telephone_name)).setText("Cara");
        form.findViewById(R.id.btn_submit).performClick();
        Dialog cara = form;
        waitUntil(() -> RuntimeEnvironment.getApplication().getString(R.string.pos_telephone_area_can_not_be_empty).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(cara.isShowing());
        ((TextView) form.findViewById(R.id.et_telephone_area)).setText("North");
        ((TextView) form.findViewById(R.id.et_telephone_address)).setText("9 Hill Road");
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> !cara.isShowing());
        list = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
        ListView both = list.findViewById(R.id.lv_customer);
        waitUntil(() -> both.getAdapter().getCount() == 2);
        assertEquals(2, both.getAdapter().getCount());
        int robert = "Robert".equals(text(both, R.id.tv_gender)) ? 0 : 1;
        both.performItemClick(both.getAdapter().getView(robert, null, both), robert, 0);
        change = next(list, PhoneChangeActivity.class);
        // Robert given Cara's phone is refused, the screen stays open.
        ((TextView) change.findViewById(R.id.tv_phone)).setText("13700000044");
        change.findViewById(R.id.phone_change_save).performClick();
        assertEquals(change.getString(R.string.pos_mobile_already_exists), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        change.findViewById(R.id.phone_change_delete).performClick();
        ((com.ixsalia.ui.dialog.ConfirmDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        list = next(change, PhoneListActivity.class);
        ListView left = list.findViewById(R.id.lv_customer);
        waitUntil(() -> left.getAdapter().getCount() > 0);
        assertEquals(1, left.getAdapter().getCount());
        assertEquals("Cara", text(left, R.id.tv_gender));
        PosSettings.getInstance().setPhoneOrderEnabled(false);
    }

    @Test
    public void aNewCustomersBirthdayPickedOnTheFormIsStored() throws Exception {
        TableOrderActivityTest.putShopString(2601L, 26L, "Silver");
        logIn();
        PhoneListActivity list = Robolectric.buildActivity(PhoneListActivity.class).setup().get();
        Dialog form = new TelephoneCreateDialog(list, customer -> { });
        form.show();
        ((TextView) form.findViewById(R.id.et_telephone_phone)).setText("13700000045");
        ((TextView) form.findViewById(R.id.et_telephone_name)).setText("Dan");
        ((TextView) form.findViewById(R.id.et_telephone_area)).setText("East");
        ((TextView) form.findViewById(R.id.et_telephone_address)).setText("5 Bay Road");
        form.findViewById(R.id.ll_telephone_birthday).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(1985, 5, 15);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1985-6-15", ((TextView) form.findViewById(R.id.tv_telephone_birthday)).getText().toString());
        form.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> !form.isShowing());

        try (android.database.Cursor row = app.database.DatabaseHelper.getInstance(list).getWritableDatabase().rawQuery(
                "SELECT sSpareField1 FROM t_bpartner WHERE sContactMobilePhone = ?", new String[]{"13700000045"})) {
            assertTrue(row.moveToFirst());
            assertEquals("1985-6-15", row.getString(0));
        }
    }

    /** The phone-order screen from its row of the main settings' take-out page. */
    static PhoneOrderActivity openPhoneOrder() throws Exception {
        return com.ixsalia.tableorder.report.FromMainSetting.openRow(11, R.id.pos_telephone_order_l);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }
}
