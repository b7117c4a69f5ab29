package com.ixsalia.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.DiscountInputDialog;
import com.ixsalia.tableorder.pos.hold.HoldOrderDialog;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.takeaway.customer.select.CustomerSelectDialog;
import com.ixsalia.takeaway.customer.select.TelephoneCreateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;



/** A phone order from the table-order screen: a new customer created in the picker, then ordered for; she calls again and is found by her phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneOrderTest extends ServicesTestBase {

    /** The last shown dialog of that type (the table-order screen may show its own waiting dialog on top). */
    private static Dialog latest(Class<? extends Dialog> type) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @Test
    public void aPhoneOrderIsCreatedForANewCustomer() throws Exception {
        ExtendedTableOrderActivity order = phoneOrderKeptHere(true, null, null, false);
        com.ixsalia.pos.pending.PendingOrderModel model = new com.ixsalia.pos.pending.PendingOrderModel(order);
        java.util.List<com.ixsalia.pos.hold.PendingFullOrderDetail.OrderHeader> held = model.queryOrderHeaders("");
        model.close();
        assertEquals(1, held.size());
        assertEquals("13700000042", held.get(0).pickupCode);
        // Her name, and her area and address (with the empty land mark), as the form took them.
        assertEquals("Ann", held.get(0).partnerName);
        assertEquals("North'1 Main Street'", held.get(0).externalOrderNo);
        // The new customer reached the backend, from which each login takes the shop's customers again.
        assertTrue(server.BackendServer.rows("t_bpartner").stream().anyMatch(row -> "Ann".equals(row.get("sName"))));

        // She calls again: her phone in the picker shows her address; she has moved: edited from the picker
        // (its edit screen), taken, her next order is held with the new address.
        app.pay.settings.PosSettings.getInstance().setSelectConnect(1);
        order.findViewById(R.id.order_type_name).performClick();
        Dialog picker = latest(CustomerSelectDialog.class);
        ((TextView) picker.findViewById(R.id.et_query)).setText("13700000042");
        picker.findViewById(R.id.btn_submit).performClick();
        TextView address = picker.findViewById(R.id.tv_address);
        waitUntil(() -> "1 Main Street".contentEquals(address.getText()));
        picker.findViewById(R.id.btn_infoEdit).performClick();
        android.content.Intent edit = shadowOf(order).getNextStartedActivity();
        com.ixsalia.takeaway.phone.setting.PhoneChangeActivity change = Robolectric.buildActivity(
                com.ixsalia.takeaway.phone.setting.PhoneChangeActivity.class, edit).setup().get();
        ((TextView) change.findViewById(R.id.tv_address)).setText("2 Side Street");
        change.findViewById(R.id.phone_change_save).performClick();
        assertTrue(change.isFinishing());
        // Back in the picker, which shows her as saved.
        shadowOf(order).receiveResult(edit, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("2 Side Street", address.getText().toString());
        picker.findViewById(R.id.btn_submit).performClick();
        TableOrderActivityTest.tapProduct(order, "Green tea");
        // A kitchen printer on this machine: her order's phone-order ticket is its one kitchen ticket.
        java.util.List<String> jobs = new java.util.concurrent.CopyOnWriteArrayList<>();
        java.net.ServerSocket printer = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        Thread keeper = com.ixsalia.print.PrintJobsTest.keepJobs(printer, jobs);
        com.ixsalia.print.PrintJobsTest.useAsKitchenPrinter(printer);
        settleByPhone(order, "5", null);
        for (int i = 0; i < 50 && held.size() < 2; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            model = new com.ixsalia.pos.pending.PendingOrderModel(order);
            held = model.queryOrderHeaders("");
            model.close();
        }
        app.pay.settings.PosSettings.getInstance().setSelectConnect(0);
        assertEquals(2, held.size());
        assertEquals(String.valueOf(jobs), 1, com.ixsalia.print.PrintJobsTest.jobsWith(jobs, "Green tea", 1));
        assertEquals(String.valueOf(jobs), 1, com.ixsalia.print.PrintJobsTest.jobsWith(jobs, "Contact: Ann Ms.", 1));
        assertEquals(String.valueOf(jobs), 1, com.ixsalia.print.PrintJobsTest.jobsWith(jobs, "Address: North 2 Side Street", 1));
        com.ixsalia.print.settings.PrintDeviceManager.getInstance(order).saveSelections(new java.util.ArrayList<>());
        printer.close();
        keeper.join();
        assertEquals("Ann 13700000042 North'1 Main Street'", held.get(0).partnerName + " " + held.get(0).pickupCode + " " + held.get(0).externalOrderNo);
        assertEquals("Ann 13700000042 North'2 Side Street'", held.get(1).partnerName + " " + held.get(1).pickupCode + " " + held.get(1).externalOrderNo);
    }

    /**
     * Ann's phone order kept here, the table-order screen opened again, the order taken from the held orders
     * (it comes back with Ann) and a Green tea added.
     */
    static ExtendedTableOrderActivity recallAnnsOrderAndAddGreenTea(boolean female) throws Exception {
        phoneOrderKeptHere(female, null, null, false);
        app.pay.settings.PosSettings.getInstance().setSelectConnect(1);
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        order.findViewById(R.id.pos_hold_button).performClick();
        latest(HoldOrderDialog.class).findViewById(R.id.hold_take_button).performClick();
        TextView member = order.findViewById(R.id.member_info);
        waitUntil(() -> member.getText().toString().startsWith("Ann 13700000042"));
        TableOrderActivityTest.tapProduct(order, "Green tea");
        return order;
    }

    @Test
    public void aHeldPhoneOrderIsRecalledWithItsCustomer() throws Exception {
        com.ixsalia.tableorder.main.TableOrderActivityTest.putAccount(10009L, "WeChat");
        ExtendedTableOrderActivity order = recallAnnsOrderAndAddGreenTea(false);

        // Too little paid first: refused, then paid 20 by WeChat (she paid cash before) for delivery.
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settlement = latest(DiscountInputDialog.class);
        assertTrue(((TextView) settlement.findViewById(R.id.settle_member)).getText().toString().startsWith("Ann"));
        com.ixsalia.member.MemberTest.choosePayType(settlement, R.id.settle_pay_types, "WeChat");
        ((android.widget.CompoundButton) settlement.findViewById(R.id.settle_delivery)).setChecked(true);
        ((TextView) settlement.findViewById(R.id.settle_paid)).setText("5");
        settlement.findViewById(R.id.settle_submit).performClick();
        assertTrue(settlement.isShowing());
        ((TextView) settlement.findViewById(R.id.settle_paid)).setText("20");
        settlement.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        app.pay.settings.PosSettings.getInstance().setSelectConnect(0);

        // Still the one phone order, held with her name, phone and address, for delivery, with both lines.
        com.ixsalia.pos.pending.PendingOrderModel model = new com.ixsalia.pos.pending.PendingOrderModel(order);
        java.util.List<com.ixsalia.pos.hold.PendingFullOrderDetail.OrderHeader> held = model.queryOrderHeaders("");
        com.ixsalia.pos.hold.PendingFullOrderDetail detail = model.getPendingOrderDetail(held.get(0).orderNo);
        model.close();
        assertEquals(1, held.size());
        assertEquals("Ann 13700000042 North'1 Main Street'", held.get(0).partnerName + " " + held.get(0).pickupCode + " " + held.get(0).externalOrderNo);
        assertEquals(0L, held.get(0).delivery);
        assertEquals(10009L, held.get(0).firstPayType);
        StringBuilder lines = new StringBuilder();
        for (com.ixsalia.pos.hold.PendingFullOrderDetail.OrderProduct product : detail.merge().products) {
            lines.append(product.name).append(" ").append(product.qty).append(";");
        }
        assertEquals("Fried rice 1.0;Green tea 1.0;", lines.toString());
    }

    @Test
    public void aRecalledPhoneOrderIsHeldAgainForSelfPickUp() throws Exception {
        ExtendedTableOrderActivity order = recallAnnsOrderAndAddGreenTea(true);
        // The cart's hold asks how the phone order goes out: cancelled first (nothing changes), then self pick-up.
        android.widget.ListView cart = order.findViewById(R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        latest(com.ixsalia.ui.dialog.ArraySelectDialog.class).findViewById(R.id.cancel).performClick();
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        android.widget.ListView modes = latest(com.ixsalia.ui.dialog.ArraySelectDialog.class).findViewById(R.id.body);
        assertEquals(order.getString(R.string.transaction_report_source_pickup), modes.getAdapter().getItem(1).toString());
        modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // The one phone order, now for self pick-up, with her title (Ms. as the form had it), area and address and both lines once.
        com.ixsalia.pos.pending.PendingOrderModel model = new com.ixsalia.pos.pending.PendingOrderModel(order);
        java.util.List<com.ixsalia.pos.hold.PendingFullOrderDetail.OrderHeader> held = model.queryOrderHeaders("");
        StringBuilder lines = new StringBuilder();
        for (com.ixsalia.pos.hold.PendingFullOrderDetail.OrderProduct product : model.getPendingOrderDetail(held.get(0).orderNo).merge().products) {
            lines.append(product.name).append(" ").append(product.qty).append(";");
        }
        model.close();
        app.pay.settings.PosSettings.getInstance().setSelectConnect(0);
        assertEquals(1, held.size());
        assertEquals("Ann Ms.", held.get(0).partnerName);
        assertEquals("13700000042 1 North`1 Main Street`", held.get(0).pickupCode + " " + held.get(0).delivery + " " + held.get(0).externalOrderNo);
        assertEquals("Fried rice 1.0;Green tea 1.0;", lines.toString());
    }

    @Test
    public void theSaleAfterAStoredPhoneOrderIsAnOrdinarySale() throws Exception {
        ExtendedTableOrderActivity order = phoneOrderKeptHere(true, null, null, false);
        // Ann's order stored, the screen sells again: a Green tea paid in cash is a sale, not her phone order.
        Button settle = order.findViewById(R.id.settlement_button);
        assertEquals(order.getString(R.string.pos_main_settlement), settle.getText().toString());
        TableOrderActivityTest.tapProduct(order, "Green tea");
        settle.performClick();
        Dialog settlement = latest(DiscountInputDialog.class);
        ((TextView) settlement.findViewById(R.id.settle_paid)).setText("5");
        settlement.findViewById(R.id.settle_submit).performClick();
        TableOrderActivityTest.waitForEmptyCart(order);
        assertEquals(4.0, TableOrderActivityTest.storedDouble(order,
                "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001 order by rowid desc limit 1"), 0.001);
    }

    /** Settles the phone order in the cart for delivery, paid in cash (at a discount when one is given): kept on this POS when it is the LAN host. */
    static void settleByPhone(ExtendedTableOrderActivity order, String paid, String discount) {
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settlement = latest(DiscountInputDialog.class);
        ((android.widget.CompoundButton) settlement.findViewById(R.id.settle_delivery)).setChecked(true);
        if (discount != null) {
            TextView rate = settlement.findViewById(R.id.settle_discount);
            rate.requestFocus();
            rate.setText(discount);
        }
        ((TextView) settlement.findViewById(R.id.settle_paid)).setText(paid);
        settlement.findViewById(R.id.settle_submit).performClick();
    }

    /**
     * After the login, Fried rice ordered by phone for a new customer (13700000042, Ms. when female) from the
     * table-order screen, paid 20 in cash on delivery (8 change; at discount % when given, with a service
     * charge of serviceCharge % when given, under ProductTaxRuleTest's tax rules when taxed), kept on this POS as the LAN host;
     * the table-order screen.
     */
    static ExtendedTableOrderActivity phoneOrderKeptHere(boolean female, String discount, String serviceCharge, boolean taxed) throws Exception {
        // The shop's member rank, the type a new customer takes, and its cash account.
        TableOrderActivityTest.putShopString(2601L, 26L, "Silver");
        TableOrderActivityTest.putAccount(10001L, "Cash");
        TakeOutOrderTest.logIn();
        if (serviceCharge != null) {
            android.app.Activity charge = com.ixsalia.tableorder.report.FromMainSetting.open(1, R.string.main_setting_item_service_charge);
            charge.findViewById(R.id.cbl_enable_server_charge).performClick();
            ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount).findViewById(R.id.item_layout_et_right)).setText(serviceCharge);
            charge.findViewById(R.id.ui_titlebar_help_btn).performClick();
        }
        if (taxed) {
            com.ixsalia.tableorder.product.ProductTaxRuleTest.vatAndADrinksLevyOnGreenTea();
        }
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();

        // The order type opens the customer picker; an unknown phone opens the new customer form.
        order.findViewById(R.id.order_type_name).performClick();
        Dialog picker = latest(CustomerSelectDialog.class);
        ((TextView) picker.findViewById(R.id.et_query)).setText("13700000042");
        picker.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof TelephoneCreateDialog);
        Dialog form = latest(TelephoneCreateDialog.class);
        assertEquals("13700000042", ((TextView) form.findViewById(R.id.et_telephone_phone)).getText().toString());
        ((TextView) form.findViewById(R.id.et_telephone_name)).setText("Ann");
        ((TextView) form.findViewById(R.id.et_telephone_area)).setText("North");
        ((TextView) form.findViewById(R.id.et_telephone_address)).setText("1 Main Street");
        ((android.widget.CompoundButton) form.findViewById(female ? R.id.telephone_gender_female_rb : R.id.telephone_gender_male_rb)).setChecked(true);
        form.findViewById(R.id.btn_submit).performClick();
        Button settle = order.findViewById(R.id.settlement_button);
        waitUntil(() -> order.getString(R.string.pos_main_phone_edit).contentEquals(settle.getText()));
        assertEquals(order.getString(R.string.pos_main_phone_edit), settle.getText().toString());
        waitUntil(() -> server.BackendServer.rows("t_bpartner").stream().anyMatch(row -> "13700000042".equals(row.get("sContactMobilePhone"))));

        // Fried rice ordered for her and settled: the phone order is kept with her phone.
        GridView grid = order.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Fried rice".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        // This POS is the LAN host, where phone orders are kept.
        app.pay.settings.PosSettings.getInstance().setSelectConnect(1);
        settleByPhone(order, "20", discount);
        // Kept once the pending-order presenter has stored it.
        java.util.List<com.ixsalia.pos.hold.PendingFullOrderDetail.OrderHeader> held = new java.util.ArrayList<>();
        for (int i = 0; i < 50 && held.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            com.ixsalia.pos.pending.PendingOrderModel model = new com.ixsalia.pos.pending.PendingOrderModel(order);
            held = model.queryOrderHeaders("");
            model.close();
        }
        app.pay.settings.PosSettings.getInstance().setSelectConnect(0);
        return order;
    }
}
