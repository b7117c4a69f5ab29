package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.common.Sync;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.PosActivitySettlementModel;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.pos.ReprintActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.tableorder.report.ui.CashSummaryActivity;
import com.ixsalia.tableorder.report.ui.ProductReport;
import com.ixsalia.tableorder.report.ui.SalesReportsTest;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;
import com.ixsalia.tableorder.report.ui.ShiftDetails;
import com.ixsalia.tableorder.report.ui.TransactionDetails;
import com.ixsalia.tableorder.report.ui.TransactionReport;
import com.ixsalia.tableorder.setting.SettingReportFragmentTest;
import com.ixsalia.ui.dialog.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import app.pay.settings.PosSettings;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

/** Tax rules from the main settings' product group, and their charge on a sale of the table-order screen. */
@RunWith(RobolectricTestRunner.class)
public class ProductTaxRuleTest {

    @After
    public void stop() {
        BackendServer.stop();
        PosSettings.getInstance().setServiceChargeEnabled(false);
    }

    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.item_layout_et_right)).setText(text);
    }

    /** Opens a new rule from the list's add button and types its name and percentage. */
    private static ProductTaxRuleEditActivity newRule(ProductTaxRuleActivity rules, String name, String percent) {
        rules.findViewById(R.id.type_add_tax).performClick();
        Intent add = shadowOf(rules).getNextStartedActivityForResult().intent;
        ProductTaxRuleEditActivity edit = Robolectric.buildActivity(ProductTaxRuleEditActivity.class, add).setup().get();
        type(edit.findViewById(R.id.layout_tax_name), name);
        type(edit.findViewById(R.id.layout_tax_percentage), percent);
        return edit;
    }

    /** Taps the products whose names pass in the rule's product picker (all ticked on a new rule) and confirms. */
    private static void tapInPicker(ProductTaxRuleEditActivity edit, java.util.function.Predicate<String> tapped) {
        edit.findViewById(R.id.ll_tax_applicable).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ProductList picker = Robolectric.buildActivity(ProductList.class, pick).setup().get();
        ListView products = picker.findViewById(R.id.product_list);
        for (int i = 0; i < products.getAdapter().getCount(); i++) {
            if (tapped.test(((Product) products.getAdapter().getItem(i)).name)) {
                products.performItemClick(products.getAdapter().getView(i, null, products), i, i);
            }
        }
        picker.findViewById(R.id.product_list_confirm).performClick();
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** The shop's tax rules as this test sets them, from the main settings: VAT 8% on all products, a Drinks levy 5% on Green tea only. */
    public static void vatAndADrinksLevyOnGreenTea() throws Exception {
        ProductTaxRuleActivity rules = FromMainSetting.open(1, R.string.main_setting_item_tax_rules);
        newRule(rules, "VAT", "8").titleBar.btnAction.performClick();
        ProductTaxRuleEditActivity levy = newRule(rules, "Drinks levy", "5");
        tapInPicker(levy, name -> !"Green tea".equals(name));
        levy.titleBar.btnAction.performClick();
    }

    @Test
    public void rulesForAllProductsAndForOneAreChargedOnASaleAndShownInTheTaxReport() throws Exception {
        new ServicesTestBase() {
        }.startBackend();
        TableOrderActivityTest.putMainsAndCash();
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        ProductTaxRuleActivity rules = FromMainSetting.open(1, R.string.main_setting_item_tax_rules);
        ProductTaxRuleEditActivity vat = newRule(rules, "VAT", "8");
        vat.titleBar.btnAction.performClick();
        assertTrue(vat.isFinishing());
        // a rate beyond 300% is refused
        ProductTaxRuleEditActivity levy = newRule(rules, "Drinks levy", "350");
        levy.titleBar.btnAction.performClick();
        assertFalse(levy.isFinishing());
        assertEquals(levy.getString(R.string.pos_product_tax_percentage_range), ShadowToast.getTextOfLatestToast());
        type(levy.findViewById(R.id.layout_tax_percentage), "5");
        tapInPicker(levy, name -> !"Fried rice".equals(name));
        levy.titleBar.btnAction.performClick();
        assertTrue(levy.isFinishing());
        // put on Fried rice by mistake: edited from the list to Green tea alone
        ListView list = rules.findViewById(R.id.lv_load_Tax);
        shadowOf(rules).receiveResult(levy.getIntent(), Activity.RESULT_OK, new Intent());
        list.performItemClick(null, 2, 0);
        levy = Robolectric.buildActivity(ProductTaxRuleEditActivity.class, shadowOf(rules).getNextStartedActivityForResult().intent).setup().get();
        tapInPicker(levy, name -> "Fried rice".equals(name) || "Green tea".equals(name));
        levy.titleBar.btnAction.performClick();
        assertTrue(levy.isFinishing());
        // a rule saved switched off is neither charged nor in the tax report
        ProductTaxRuleEditActivity off = newRule(rules, "Old levy", "10");
        off.content.enableCheckBox.setChecked(false);
        off.titleBar.btnAction.performClick();
        assertTrue(off.isFinishing());

        shadowOf(rules).receiveResult(levy.getIntent(), Activity.RESULT_OK, new Intent());
        ArrayList<String> listed = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            listed.add(((TextView) row.findViewById(R.id.tv_tax_sname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_tax_fvalue)).getText());
        }
        assertTrue(listed.toString(), listed.contains("VAT 8.0%") && listed.contains("Drinks levy 5.0%"));

        // and a service charge of 10% on the bill
        ServiceChargeActivity charge = FromMainSetting.open(1, R.string.main_setting_item_service_charge);
        charge.content.serverChargeCheckBox.performClick();
        charge.content.byBillTotalLayout.rightEditText.getView().setText("10");
        charge.titleBar.btnRight.performClick();

        ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
        // a sale of Fried rice (12) and Green tea (4): 8% on both, 5% more on the tea, 1.60 service charge
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.tapProduct(order, "Green tea");
        assertTrue(text(order, R.id.sum_amount), text(order, R.id.sum_amount).contains("19.08"));
        assertTrue(text(order, R.id.tax_amount), text(order, R.id.tax_amount).contains("1.48"));
        // held under 7 and taken back into the cart: the same taxes (was 17.60, none)
        TableOrderActivityTest.holdAndTakeBack(order, "7");
        assertTrue(text(order, R.id.sum_amount), text(order, R.id.sum_amount).contains("19.08"));
        // its bill printed from the held orders asks the same (was 16.0, the lines alone)
        order.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        held.findViewById(R.id.hold_print_button).performClick();
        String bill = ShiftDetailsTest.printed(received);
        assertEquals(bill, "Total amount 19.08", TableOrderActivityTest.printedLine(bill, "Total amount"));
        assertEquals(bill, "Paid 19.08", TableOrderActivityTest.printedLine(bill, "Paid"));
        held.findViewById(R.id.hold_close_button).performClick();
        received = ShiftDetailsTest.receiptPrinter(printer);
        // settled at 50%: the taxes and the service charge are taken on the discounted amount, 9.54
        order.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        TextView rate = settle.findViewById(R.id.settle_discount);
        rate.requestFocus();
        rate.setText("50");
        assertEquals("9.54", ((TextView) settle.findViewById(R.id.settle_discount_amount)).getText().toString());
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        ServicesTestBase.waitUntil(() -> stored(order, "select count(*) from t_accountdoc") > 0);
        assertEquals(9.54, stored(order, "select total(fAccountAmount) from t_accountdoc"), 0.001);
        // the receipt's discount is what the 50% took off the 19.08 due, taxes and service charge in
        String receipt = ShiftDetailsTest.printed(received);
        assertEquals(receipt, "Discount 50.0% -9.54", TableOrderActivityTest.printedLine(receipt, "Discount"));
        // reprinted from the table-order screen's reprint list, the same total and discount
        received = ReprintActivityTest.receive(printer, "Total amount");
        ReprintActivityTest.openReprint(order).findViewById(R.id.reprint_first).performClick();
        String reprinted = ShiftDetailsTest.printed(received);
        assertEquals(reprinted, "Total amount 9.54", TableOrderActivityTest.printedLine(reprinted, "Total amount"));
        assertEquals(reprinted, "Discount 50.0% -9.54", TableOrderActivityTest.printedLine(reprinted, "Discount"));
        printer.close();

        assertEquals("[VAT 8.00 0.64, Drinks levy 2.00 0.10]",
                SettingReportFragmentTest.rows(FromMainSetting.openRow(SettingReportFragmentTest.REPORTS, R.id.tax)));
        // the transaction report and the shift show what was taken, the product report the goods alone
        TransactionReport transactions = FromMainSetting.open(2, R.string.main_setting_item_transaction_report);
        String total = ((TextView) transactions.findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.endsWith("9.54"));
        ListView products = FromMainSetting.<ProductReport>open(2, R.string.main_setting_item_product_report).findViewById(R.id.report_list);
        assertEquals("Fried rice 1.00 6.00", SalesReportsTest.waitForRow(products, 0));
        assertEquals("Green tea 1.00 2.00", SalesReportsTest.waitForRow(products, 1));
        ShiftDetails shift = FromMainSetting.open(2, R.string.main_setting_item_shift_report);
        String shown = ((TextView) shift.findViewById(R.id.shift_details_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_sales, "9.54")));

        // uploaded by the cloud sync, then deleted from the transaction report (cancelled once first): tax and
        // service charge go too, and the next cloud sync takes the return lines to the backend
        cloudSync();
        // the levy's edit reached the backend: linked to Green tea, no longer to Fried rice
        Object levyId = BackendServer.rows("t_tax").stream().filter(tax -> "Drinks levy".equals(tax.get("sName"))).findFirst().get().get("_id");
        ArrayList<Object> linked = new ArrayList<>();
        BackendServer.rows("t_tax_product").stream().filter(link -> levyId.equals(link.get("nTaxID")) && "Y".equals(link.get("sIsActive")))
                .forEach(link -> BackendServer.rows("t_product").stream().filter(p -> p.get("_id").equals(link.get("nProductID")))
                        .forEach(p -> linked.add(p.get("sProductName"))));
        assertTrue(linked.toString(), linked.contains("Green tea") && !linked.contains("Fried rice"));
        ((ListView) transactions.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent open = shadowOf(transactions).getNextStartedActivityForResult().intent;
        TransactionDetails details = Robolectric.buildActivity(TransactionDetails.class, open).setup().get();
        details.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_cancel).performClick();
        assertFalse(details.isFinishing());
        details.findViewById(R.id.delete).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        cloudSync();
        assertEquals(0, BackendServer.rows("t_productdoc").stream().mapToDouble(row -> ((Number) row.get("fAmount")).doubleValue()
                * (((Number) row.get("nProductTransacType")).longValue() == 100015 ? -1 : 1)).sum(), 0.001);
        assertEquals(0, BackendServer.rows("t_accountdoc").stream().mapToDouble(row -> ((Number) row.get("fAccountAmount")).doubleValue()
                * ((Number) row.get("nMoneyDirection")).longValue()).sum(), 0.001);
        shadowOf(transactions).receiveResult(open, shadowOf(details).getResultCode(), null);
        total = ((TextView) transactions.findViewById(R.id.total)).getText().toString();
        assertTrue(total, total.endsWith("$0.00"));
        GridView takings = FromMainSetting.<CashSummaryActivity>open(2, R.string.main_setting_item_cash_summary).findViewById(R.id.summary_grid);
        assertEquals("0.00", ((TextView) takings.getAdapter().getView(0, null, takings).findViewById(R.id.amount)).getText().toString());
        shift = FromMainSetting.open(2, R.string.main_setting_item_shift_report);
        shown = ((TextView) shift.findViewById(R.id.shift_details_text)).getText().toString();
        assertTrue(shown, shown.contains(shift.getString(R.string.pos_report_shift_total, "0.00")));
    }

    @Test
    public void aRuleWhosePercentageIsClearedAsksToSaveOnBack() throws Exception {
        FromMainSetting.startApp();
        ProductTaxRuleActivity rules = FromMainSetting.open(1, R.string.main_setting_item_tax_rules);
        ProductTaxRuleEditActivity vat = newRule(rules, "VAT", "8");
        vat.titleBar.btnAction.performClick();
        shadowOf(rules).receiveResult(vat.getIntent(), Activity.RESULT_OK, new Intent());
        ((ListView) rules.findViewById(R.id.lv_load_Tax)).performItemClick(null, 1, 0);
        ProductTaxRuleEditActivity edit = Robolectric.buildActivity(ProductTaxRuleEditActivity.class,
                shadowOf(rules).getNextStartedActivityForResult().intent).setup().get();
        // the percentage cleared, then back: the save prompt, not a crash
        type(edit.findViewById(R.id.layout_tax_percentage), "");
        edit.titleBar.btnBack.performClick();
        assertFalse(edit.isFinishing());
        assertEquals(edit.getString(R.string.pos_quit_save_hint_dialog_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_title)).getText().toString());
    }

    private static void cloudSync() throws Exception {
        Sync sync = FromMainSetting.open(2, R.string.main_setting_item_cloud_sync);
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        ServicesTestBase.waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        sync.finish();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double stored(Activity activity, String sql) {
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        try (Cursor c = model.getDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getDouble(0) : -1;
        } finally {
            model.close();
        }
    }
}
