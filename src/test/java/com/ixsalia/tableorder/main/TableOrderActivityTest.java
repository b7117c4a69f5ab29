package com.ixsalia.tableorder.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.print.PrintUsage;
import com.ixsalia.print.PrinterUsageConfig;
import com.ixsalia.print.model.type.net.NetworkPrinter;
import com.ixsalia.print.settings.PrintDeviceManager;
import com.ixsalia.print.settings.PrintRangeOptions;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySetting;
import com.ixsalia.tableorder.pos.hardware.CustomerDisplaySettingStore;
import com.ixsalia.tableorder.product.ProductAttributeGroupActivity;
import com.ixsalia.util.IxsaliaPreferenceManager;

import app.json.JsonUtils;
import app.privilege.PrivilegeConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.ServiceRoutes;
import server.SettingsReportRoutes;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The table-order screen as the login opens it in table mode, and its ordering jobs. */
@RunWith(RobolectricTestRunner.class)
public class TableOrderActivityTest extends com.ixsalia.common.ServicesTestBase {

    /** The demo products' category; the settlement accounts (cash and the others) are the demo shop's own. */
    @Before
    @Override
    public void startBackend() throws Exception {
        super.startBackend();
        putShopString(1L, 5L, "Mains");
    }

    /** A test that set a customer display leaves none. */
    @After
    public void noCustomerDisplay() {
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(false, null, 2400));
    }

    /** The shop's one product category (t_string, field type 5), which the demo products are in, and its cash account. */
    public static void putMainsAndCash() {
        putShopString(1L, 5L, "Mains");
        putAccount(10001L, "Cash");
    }

    /** An active t_string row of the shop on the backend: a product category (field type 5), a member rank (26)... */
    public static void putShopString(long id, long fieldType, String name) {
        Map<String, Object> row = new HashMap<>();
        row.put("_id", id);
        row.put("nShopID", BackendServer.DEMO_SHOP_ID);
        row.put("nFieldType", fieldType);
        row.put("sFieldName", name);
        row.put("sIsActive", "Y");
        row.put("nUpdateFlag", 0L);
        BackendServer.putRow("t_string", row);
    }

    /** An enabled settlement account (pay type) of the shop on the backend. */
    public static void putAccount(long payTypeId, String name) {
        Map<String, Object> account = new HashMap<>();
        account.put("_id", payTypeId);
        account.put("nShopID", BackendServer.DEMO_SHOP_ID);
        account.put("nAccountID", payTypeId);
        account.put("sAccountName", name);
        account.put("nSpareField1", 1L);
        account.put("sIsActive", "Y");
        account.put("nUpdateFlag", 0L);
        BackendServer.putRow("t_account", account);
    }

    static void tapPayType(Dialog settle, String name) {
        LinearLayout payTypes = settle.findViewById(R.id.settle_pay_types);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if (name.contentEquals(((TextView) payTypes.getChildAt(i)).getText())) {
                payTypes.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForEmptyCart(TableOrderActivity activity) throws InterruptedException {
        for (int i = 0; i < 50 && activity.selectedAdapter.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.selectedAdapter.getCount());
    }

    public static double storedDouble(TableOrderActivity activity, String sql, String... args) {
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        try (Cursor c = model.getDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getDouble(0) : -1;
        } finally {
            model.close();
        }
    }

    @Test
    public void aMemberCardPaysFromItsBalanceOnceToppedUpAndItsPasswordGiven() throws Exception {
        putAccount(10006L, "Member card");
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        long memberId = putMember(activity, "8001", "Ann", 20.0, "{\"isOpen\":\"true\",\"password\":\"9999\"}");
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Noodle soup");
        DiscountInputDialog settle = settleByMemberCard(activity, "8001");
        assertTrue(text(settle.getWindow().getDecorView(), R.id.settle_member).startsWith("Ann"));
        // The second screen shows the member attached on its member page.
        View second = screen.getPresentation().getWindow().getDecorView();
        assertEquals(3, ((android.widget.ViewFlipper) second.findViewById(com.ixsalia.vip.R.id.switcher)).getDisplayedChild());
        assertEquals("Ann", text(second, com.ixsalia.eleme.R.id.tv_member_name));

        // Topped up from the member line, the card pays and the rest stays on it.
        settle.findViewById(R.id.settle_member).performClick();
        Dialog charge = ShadowDialog.getLatestDialog();
        ((TextView) charge.findViewById(R.id.member_charge_amount)).setText("30");
        charge.findViewById(R.id.member_charge_submit).performClick();
        assertTrue(text(settle.getWindow().getDecorView(), R.id.settle_member).contains("50"));
        assertEquals("50.00", text(second, com.ixsalia.vip.R.id.tv_member_balance));
        assertEquals("Balance", text(second, com.ixsalia.vip.R.id.tv_member_balance_label));
        settle.findViewById(R.id.settle_submit).performClick();
        // The member's payment password is asked for before the card pays.
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.et_field)).setText("9999");
        // With members upgraded by amount spent (member settings), the 27 spent reach Gold (from 20, 90%).
        PosActivitySettlementModel ranks = new PosActivitySettlementModel(activity);
        ranks.getDatabase().execSQL("insert into t_string (_id, nFieldType, nShopID, sIsActive, nSpareField1, fSpareField1, fSpareField2, sFieldName)"
                + " values (26001, 26, ?, 'Y', 1, 20, 90, 'Gold')", new Object[]{BackendServer.DEMO_SHOP_ID});
        ranks.close();
        app.pay.settings.PosSettings.getInstance().setAutoUpdate(true);
        try {
            password.findViewById(R.id.tv_positive).performClick();
            waitForEmptyCart(activity);
        } finally {
            app.pay.settings.PosSettings.getInstance().setAutoUpdate(false);
        }
        assertEquals(23.0, storedDouble(activity, "select fAmount from T_BPARTNER where _id=?", "" + memberId), 0.001);
        assertEquals(27.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10006"), 0.001);
        assertEquals(90.0, storedDouble(activity, "select fDiscount from T_BPARTNER where _id=?", "" + memberId), 0.001);
        String consumption = "select fNewAmount from T_BPARTNER_CHARGEDOC where nChargeType=370005 and nSpareField2=10006"
                + " and (sSpareField1 is null or sSpareField1='') and nBPartnerID=?";
        assertEquals(23.0, storedDouble(activity, consumption, "" + memberId), 0.001);
        // Deleted from the transaction report, the member-card sale puts its 27 back on the card, and
        // its consumption leaves the member's statement.
        com.ixsalia.tableorder.report.ui.TransactionReport report = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                R.string.main_setting_item_transaction_report);
        ((ListView) report.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Robolectric.buildActivity(com.ixsalia.tableorder.report.ui.TransactionDetails.class, shadowOf(report)
                .getNextStartedActivityForResult().intent).setup().get().findViewById(R.id.delete).performClick();
        ((com.ixsalia.ui.dialog.ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertEquals(50.0, storedDouble(activity, "select fAmount from T_BPARTNER where _id=?", "" + memberId), 0.001);
        assertEquals(-1, storedDouble(activity, consumption, "" + memberId), 0.001);
        // The next sale's settlement starts on cash again, not on the last sale's member card.
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals(16.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001"), 0.001);
    }

    /** A member of the shop stored on this device, with the payment password JSON given (or none). */
    public static long putMember(Activity activity, String card, String name, double balance, String password) {
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        android.content.ContentValues member = new android.content.ContentValues();
        member.put("sNumber", card);
        member.put("sName", name);
        member.put("fAmount", balance);
        member.put("sSpareField2", password);
        member.put("nShopID", BackendServer.DEMO_SHOP_ID);
        member.put("bIsActive", "Y");
        long id = model.getDatabase().insert("T_BPARTNER", null, member);
        model.close();
        return id;
    }

    /** Opens the settlement and chooses the member card: the card number is asked for and the member attached. */
    public static DiscountInputDialog settleByMemberCard(TableOrderActivity activity, String card) {
        activity.findViewById(R.id.settlement_button).performClick();
        DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
        tapPayType(settle, "Member card");
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_field)).setText(card);
        input.findViewById(R.id.tv_positive).performClick();
        tapPayType(settle, "Member card");
        return settle;
    }

    @Test
    public void aMemberCardGoesBelowZeroOnlyWithinTheMemberCredit() throws Exception {
        putAccount(10006L, "Member card");
        // Fried rice's member price is 10: the member attached in the settlement pays it there too.
        for (Map<String, Object> row : BackendServer.rows("t_product")) {
            if ("Fried rice".equals(row.get("sProductName"))) {
                row.put("fDiscountSalePrice", 10.0);
                BackendServer.putRow("t_product", row);
            }
        }
        ExtendedTableOrderActivity activity = openAfterLogin();
        long memberId = putMember(activity, "8002", "Bo", 5.0, null);
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        // The hold dialog cancelled with no member attached: the cart keeps its list prices.
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_cancel_button).performClick();
        assertEquals("$16.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        DiscountInputDialog settle = settleByMemberCard(activity, "8002");
        assertEquals("$14.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        assertEquals(activity.getString(R.string.settle_payable_format, settle.formatAmount(14)),
                text(settle.getWindow().getDecorView(), R.id.settle_payable));
        settle.findViewById(R.id.settle_submit).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return ShadowDialog.getLatestDialog() instanceof com.ixsalia.ui.dialog.ConfirmDialog;
        });
        assertEquals(activity.getString(R.string.membership_allows_negative_values_toomuch),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.confirm_message));
        assertEquals(2, activity.selectedAdapter.getCount());
        app.pay.settings.PosSettings.getInstance().setCreditEnabled(true);
        app.pay.settings.PosSettings.getInstance().setCreditLimitAmount(10);
        try {
            settle.findViewById(R.id.settle_submit).performClick();
            waitForEmptyCart(activity);
            assertEquals(-9.0, storedDouble(activity, "select fAmount from T_BPARTNER where _id=?", "" + memberId), 0.001);
            assertEquals(14.0, storedDouble(activity, "select sum(fAmount) from T_PRODUCTDOC"), 0.001);
        } finally {
            app.pay.settings.PosSettings.getInstance().setCreditEnabled(false);
            app.pay.settings.PosSettings.getInstance().setCreditLimitAmount(0);
        }
    }

    /** A member looked up from the cart and taken off again: the customer display follows the cart back to list prices. */
    @Test
    public void aMemberTakenOffTheCartTakesTheCustomerDisplayBackToListPrices() throws Exception {
        File display = File.createTempFile("display", null);
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(true, display.getPath(), 2400));
        for (Map<String, Object> row : BackendServer.rows("t_product")) {
            if ("Fried rice".equals(row.get("sProductName"))) {
                row.put("fDiscountSalePrice", 10.0);
                BackendServer.putRow("t_product", row);
            }
        }
        ExtendedTableOrderActivity activity = openAfterLogin();
        putMember(activity, "8004", "Di", 50.0, null);
        // Fried rice (12, 10 for members) and Green tea (4): 14.00 for the member, 16.00 without.
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.member_button).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        ((TextView) card.findViewById(R.id.et_field)).setText("8004");
        card.findViewById(R.id.tv_positive).performClick();
        waitUntil(() -> shown(display).endsWith("\u001bs2\u001bQA14.00\r"));
        activity.findViewById(R.id.member_clear).performClick();
        assertEquals("$16.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        waitUntil(() -> shown(display).endsWith("\u001bs2\u001bQA16.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs2\u001bQA16.00\r"));
    }

    @Test
    public void aPointsDeductionTypedForAMemberLowersThePayableAndTheCashPaid() throws Exception {
        putAccount(10006L, "Member card");
        ExtendedTableOrderActivity activity = openAfterLogin();
        putMember(activity, "8003", "Cy", 0.0, null);
        tapProduct(activity, "Fried rice");
        DiscountInputDialog settle = settleByMemberCard(activity, "8003");
        tapPayType(settle, "Cash");
        TextView points = settle.findViewById(R.id.settle_points_amount);
        assertEquals(View.VISIBLE, points.getVisibility());
        double amount = com.ixsalia.util.ToastUtil.parseAmount(settle.etDiscountAmount.getText());
        points.setText("5");
        assertEquals(activity.getString(R.string.settle_payable_format, settle.formatAmount(amount - 5)),
                text(settle.getWindow().getDecorView(), R.id.settle_payable));
        // The payable tapped takes it as paid.
        settle.findViewById(R.id.settle_payable).performClick();
        assertEquals(settle.formatAmount(amount - 5), text(settle.getWindow().getDecorView(), R.id.settle_paid));
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals(amount - 5, storedDouble(activity,
                "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001 order by rowid desc limit 1"), 0.001);
        // The next sale's settlement starts without that deduction: two dishes, all of 16 payable.
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        assertEquals(activity.getString(R.string.settle_payable_format, settle.formatAmount(16)),
                text(settle.getWindow().getDecorView(), R.id.settle_payable));
    }

    @Test
    public void cashChosenAgainAfterAPointsDeductionTakesWhatIsLeftToPayAsPaid() throws Exception {
        putAccount(10006L, "Member card");
        ExtendedTableOrderActivity activity = openAfterLogin();
        putMember(activity, "8004", "Di", 0.0, null);
        tapProduct(activity, "Fried rice");
        DiscountInputDialog settle = settleByMemberCard(activity, "8004");
        tapPayType(settle, "Cash");
        double amount = com.ixsalia.util.ToastUtil.parseAmount(settle.etDiscountAmount.getText());
        ((TextView) settle.findViewById(R.id.settle_points_amount)).setText("5");
        // Cash chosen again fills in the amount less the points: the 7 paid give no change.
        tapPayType(settle, "Cash");
        assertEquals(settle.formatAmount(amount - 5), text(settle.getWindow().getDecorView(), R.id.settle_paid));
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals("$7.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
    }

    /** Chooses the group voucher and uses one coupon of that code in its keypad. */
    static void useCoupon(DiscountInputDialog settle, String code) throws InterruptedException {
        tapPayType(settle, "Voucher");
        NumberKeypad keypad = settle.groupKeypad;
        assertTrue(keypad.isShowing());
        keypad.group_value.setText(code);
        keypad.confirmView.performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return keypad.verificationLayout.getVisibility() == View.VISIBLE;
        });
        assertEquals("1", keypad.countView.getText().toString());
        keypad.findViewById(R.id.keypad_use).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !keypad.isShowing();
        });
    }

    @Test
    public void aGroupVoucherPaysWithTheCouponsCheckedAndUsedInItsKeypad() throws Exception {
        putAccount(10014L, "Voucher");
        SettingsReportRoutes.addCoupon("GB1", "Lunch set", 2, 12.0);
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Fried rice");
        activity.findViewById(R.id.settlement_button).performClick();
        DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
        // A wrong code first: the order service knows no such coupon, nothing is shown to use.
        tapPayType(settle, "Voucher");
        settle.groupKeypad.group_value.setText("GB9");
        settle.groupKeypad.confirmView.performClick();
        waitUntil(() -> "coupon not found or used up".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, settle.groupKeypad.verificationLayout.getVisibility());
        // The keypad closed with no coupon used: nothing is paid, the voucher settles nothing.
        settle.groupKeypad.findViewById(R.id.keypad_close).performClick();
        settle.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.settle_paid_too_little), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(settle.isShowing());
        useCoupon(settle, "GB1");
        assertEquals(1, SettingsReportRoutes.usesLeft("GB1"));
        assertEquals(com.ixsalia.util.ToastUtil.formatAmount(12.0), settle.etPaid.getText().toString());
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals(12.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10014"), 0.001);
        assertEquals(1, storedLines(activity, 201));
    }

    @Test
    public void aSettlementCancelledAfterAGroupCouponWasUsedGivesTheCouponBack() throws Exception {
        putAccount(10014L, "Voucher");
        SettingsReportRoutes.addCoupon("GB2", "Lunch set", 2, 12.0);
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Fried rice");
        activity.findViewById(R.id.settlement_button).performClick();
        DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
        useCoupon(settle, "GB2");
        assertEquals(1, SettingsReportRoutes.usesLeft("GB2"));
        settle.findViewById(R.id.settle_cancel).performClick();
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return !settle.isShowing();
        });
        assertEquals(2, SettingsReportRoutes.usesLeft("GB2"));
        assertEquals(1, activity.selectedAdapter.getCount());
    }

    /** Logs in with the demo account in table mode (open mode 1) and opens the screen the login hands on to. */
    public static ExtendedTableOrderActivity openAfterLogin() throws Exception {
        return openControllerAfterLogin().get();
    }

    /** As openAfterLogin, giving the screen's controller, for tests that stop and resume it. */
    static org.robolectric.android.controller.ActivityController<ExtendedTableOrderActivity> openControllerAfterLogin() throws Exception {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setOrderMode(1);
        preferences.close();
        Intent next = logIn();
        assertNotNull(next);
        assertEquals(ExtendedTableOrderActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ExtendedTableOrderActivity.class, next).setup();
    }

    /** Taps Fried rice, Noodle soup and Green tea; the Noodle soup, a mistake, is deleted from the cart, which is given back. */
    static ListView friedRiceAndGreenTeaWithANoodleSoupDeleted(TableOrderActivity activity) {
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Noodle soup");
        tapProduct(activity, "Green tea");
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.setItemChecked(cart.getHeaderViewsCount() + 1, true);
        activity.findViewById(R.id.product_delete_button).performClick();
        return cart;
    }

    @Test
    public void aLineOfThreeNotYetSavedLosesOneOnADelete() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Green tea");
        tapCartLine(activity, 0);
        Dialog quantity = ShadowDialog.getLatestDialog();
        ((TextView) quantity.findViewById(R.id.qty)).setText("3");
        quantity.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$12.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        // The delete takes one of the three off, not the line.
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.setItemChecked(cart.getHeaderViewsCount(), true);
        activity.findViewById(R.id.product_delete_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x2.0", text(cartLine(activity, 0), R.id.product_quantity));
        assertEquals("$8.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
    }

    /** Taps the product of that name in the grid. */
    public static void tapProduct(TableOrderActivity activity, String name) {
        GridView grid = activity.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            Product product = (Product) grid.getAdapter().getItem(i);
            if (name.equals(product.name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the grid");
    }

    /** The cart's line view (name, quantity, amount) of a position below the list's header. */
    static View cartLine(TableOrderActivity activity, int position) {
        ListView cart = activity.findViewById(R.id.selected_list);
        return cart.getAdapter().getView(position + cart.getHeaderViewsCount(), null, cart);
    }

    static void tapCartLine(TableOrderActivity activity, int position) {
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.performItemClick(cartLine(activity, position), position + cart.getHeaderViewsCount(), 0);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aProductTappedInTheGridShowsInTheCartWithItsPriceAndTheTotal() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        assertEquals(2, activity.selectedAdapter.getCount());
        View line = cartLine(activity, 0);
        assertEquals("Fried rice", text(line, R.id.product_name));
        assertTrue(text(line, R.id.product_amount), text(line, R.id.product_amount).contains("12"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.sum_amount),
                text(activity.getWindow().getDecorView(), R.id.sum_amount).contains("16"));
    }

    @Test
    public void aCartLinesQuantityIsChangedInItsEditDialog() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Noodle soup");
        tapCartLine(activity, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        ((TextView) edit.findViewById(R.id.qty)).setText("3");
        edit.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x3.0", text(cartLine(activity, 0), R.id.product_quantity));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.sum_amount),
                text(activity.getWindow().getDecorView(), R.id.sum_amount).contains("45"));
    }

    @Test
    public void anOrderIsHeldUnderATableAndRecalledWithItsQuantitiesAndSettledLessALineReturned() throws Exception {
        File display = File.createTempFile("display", null);
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(true, display.getPath(), 2400));
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        // A kitchen printer on a local socket: each hold sends it what is to be cooked.
        java.util.List<String> kitchen = new java.util.concurrent.CopyOnWriteArrayList<>();
        ServerSocket kitchenPrinter = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread keeper = com.ixsalia.print.PrintJobsTest.keepJobs(kitchenPrinter, kitchen);
        com.ixsalia.print.PrintJobsTest.useAsKitchenPrinter(kitchenPrinter);
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        tapProduct(activity, "Green tea");
        ListView cart = activity.findViewById(R.id.selected_list);
        View footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("7");
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.selectedAdapter.getCount());
        assertEquals("Order saved", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        tapProduct(activity, "Noodle soup");
        footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("8");
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(String.valueOf(kitchen), 1, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Green tea", 1));
        assertEquals(String.valueOf(kitchen), 1, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Noodle soup", 1));

        activity.findViewById(R.id.pos_hold_button).performClick();
        Dialog held = ShadowDialog.getLatestDialog();
        assertTrue(held.isShowing());
        held.findViewById(R.id.hold_take_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.selectedAdapter.getCount());
        // The recalled tea line shows and charges its quantity times its price.
        View tea = cartLine(activity, 1);
        assertEquals("Green tea", text(tea, R.id.product_name));
        assertEquals("x2.0", text(tea, R.id.product_quantity));
        assertTrue(text(tea, R.id.product_amount), text(tea, R.id.product_amount).contains("8"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.sum_amount),
                text(activity.getWindow().getDecorView(), R.id.sum_amount).contains("20"));
        // One tea goes back: the delete asks how many of the two on its keypad, and one is returned.
        cart.setItemChecked(cart.getHeaderViewsCount() + 1, true);
        activity.findViewById(R.id.product_delete_button).performClick();
        Dialog howMany = ShadowDialog.getLatestDialog();
        assertTrue(howMany instanceof NumberInputDialog && howMany.isShowing());
        ((TextView) howMany.findViewById(R.id.number)).setText("");
        howMany.findViewById(com.ixsalia.infrastructure.R.id.one).performClick();
        howMany.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x1.0", text(cartLine(activity, 1), R.id.product_quantity));
        assertEquals("$16.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            // The receipt, not the cash box's feed (sent at the same time to the same printer).
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Total amount");
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), new PrintRangeOptions(PrintUsage.RECEIPT, new ArrayList<>()))));
            activity.findViewById(R.id.settlement_button).performClick();
            Dialog settle = ShadowDialog.getLatestDialog();
            // Too little paid: refused, the recalled order stays held.
            ((TextView) settle.findViewById(R.id.settle_paid)).setText("10");
            settle.findViewById(R.id.settle_submit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, com.ixsalia.pos.pending.PendingOrderModel.countPendingOrders(activity));
            ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
            settle.findViewById(R.id.settle_submit).performClick();
            waitForEmptyCart(activity);
            // The receipt lists the tea as paid, one less than was held, and the total paid.
            String receipt = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
            assertEquals(receipt, "Green tea 1 4.00", printedLine(receipt, "Green tea"));
            assertEquals(receipt, "Total amount 16.0", printedLine(receipt, "Total amount"));
            assertTrue(receipt, printedLine(receipt, activity.getString(R.string.print_content_table_number)).endsWith(" -7"));
            assertTrue(receipt, receipt.contains(activity.getString(R.string.bill_of_settlement)));
        } finally {
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
        }
        assertEquals(16.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001"), 0.001);
        assertEquals(4.0, storedDouble(activity, "select fAmount from t_productdoc where nProductID=203"), 0.001);
        // Settled, the recalled order leaves the held list: only the one held under 8 stays.
        assertEquals(0.0, storedDouble(activity, "select count(*) from t_order where sIsActive='Y' and sSpareField5='7'"), 0.001);
        activity.findViewById(R.id.pos_hold_button).performClick();
        held = ShadowDialog.getLatestDialog();
        assertEquals(1, ((GridView) held.findViewById(R.id.hold_order_grid)).getAdapter().getCount());
        assertTrue(text(held.getWindow().getDecorView(), R.id.hold_table_number).endsWith("8"));
        // Recalled as the next sale, it takes the 4 change of the sale paid 20 off the second screen, and it and the
        // customer display show its 15 total; given a Fried rice and held again under 9, it comes back with each line once.
        TextView change = screen.getPresentation().findViewById(com.ixsalia.vip.R.id.tv_change);
        assertEquals("Change $4.00", change.getText().toString());
        held.findViewById(R.id.hold_take_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, change.getVisibility());
        assertEquals("$15.00", ((TextView) screen.getPresentation().findViewById(com.ixsalia.eleme.R.id.tv_amount)).getText().toString());
        waitUntil(() -> shown(display).endsWith("\u001bs2\u001bQA15.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs2\u001bQA15.00\r"));
        com.ixsalia.print.PrintJobsTest.useAsKitchenPrinter(kitchenPrinter);
        tapProduct(activity, "Fried rice");
        footer = cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart);
        footer.findViewById(R.id.pending_order_button).performClick();
        hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("9");
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.selectedAdapter.getCount());
        // The kitchen gets the added Fried rice alone, not the held Noodle soup again.
        assertEquals(String.valueOf(kitchen), 2, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Fried rice", 2));
        assertEquals(String.valueOf(kitchen), 1, com.ixsalia.print.PrintJobsTest.jobsWith(kitchen, "Noodle soup", 1));
        kitchenPrinter.close();
        keeper.join();
        activity.findViewById(R.id.pos_hold_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_take_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.selectedAdapter.getCount());
        assertEquals("x1.0", text(cartLine(activity, 0), R.id.product_quantity));
        assertEquals("x1.0", text(cartLine(activity, 1), R.id.product_quantity));
        assertEquals("$27.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        // Printed from the cart's print button, it lists each line once.
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Fried rice");
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                    new NetworkPrinter("127.0.0.1", printer.getLocalPort()), new PrintRangeOptions(PrintUsage.RECEIPT, new ArrayList<>()))));
            activity.findViewById(R.id.print_order_button).performClick();
            String paper = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
            assertEquals(paper, 1, paper.split("Noodle soup", -1).length - 1);
            assertEquals(paper, 1, paper.split("Fried rice", -1).length - 1);
            // Not paid yet: its pre-print, with its total due, no discount line, the held number and the cashier printing it.
            assertEquals(paper, "Total amount 27.0", printedLine(paper, "Total amount"));
            assertTrue(paper, paper.contains(activity.getString(R.string.pre_print)) && !paper.contains(activity.getString(R.string.bill_of_settlement)));
            assertTrue(paper, !paper.contains("NaN") && !paper.contains("null") && !paper.contains(activity.getString(R.string.discount)));
            assertTrue(paper, printedLine(paper, activity.getString(R.string.print_content_table_number)).endsWith("-9"));
            assertTrue(paper, printedLine(paper, activity.getString(R.string.print_content_cashier))
                    .contains(activity.getIxsaliaPreferenceManager().getUserName().substring(0, 5)));
        } finally {
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
        }
    }

    @Test
    public void aUnitReturnedFromARecalledOrderTakesItsServiceChargeOffTheTotal() throws Exception {
        File display = File.createTempFile("display", null);
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(true, display.getPath(), 2400));
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        // A service charge of 10% on the bill, set on its screen.
        Activity charge = com.ixsalia.tableorder.report.FromMainSetting.open(1, R.string.main_setting_item_service_charge);
        charge.findViewById(R.id.cbl_enable_server_charge).performClick();
        ((TextView) charge.findViewById(R.id.layout_by_bill_total_amount).findViewById(R.id.item_layout_et_right)).setText("10");
        charge.findViewById(R.id.ui_titlebar_help_btn).performClick();
        try {
            tapProduct(activity, "Fried rice");
            tapProduct(activity, "Green tea");
            tapProduct(activity, "Green tea");
            ListView cart = holdAndTakeBack(activity, "7");
            assertEquals("$22.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
            // One of the two teas goes back: 12 and 4 with their 10%.
            cart.setItemChecked(cart.getHeaderViewsCount() + 1, true);
            activity.findViewById(R.id.product_delete_button).performClick();
            Dialog howMany = ShadowDialog.getLatestDialog();
            ((TextView) howMany.findViewById(R.id.number)).setText("1");
            howMany.findViewById(R.id.sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("$17.60", text(activity.getWindow().getDecorView(), R.id.sum_amount));
            assertEquals("$17.60", ((TextView) screen.getPresentation().findViewById(com.ixsalia.eleme.R.id.tv_amount)).getText().toString());
            waitUntil(() -> shown(display).endsWith("\u001bQA17.60\r"));
            assertTrue(shown(display), shown(display).endsWith("\u001bs2\u001bQA17.60\r"));
            // Its bill (the cart's Print) reads the total due with the service charge, as the cart and the settlement do.
            try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
                String paper = printBill(activity, printer);
                assertEquals(paper, "Total amount 17.6", printedLine(paper, "Total amount"));
                PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
            }
            activity.findViewById(R.id.settlement_button).performClick();
            Dialog settle = ShadowDialog.getLatestDialog();
            assertEquals("17.60", ((TextView) settle.findViewById(R.id.settle_discount_amount)).getText().toString());
            ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
            settle.findViewById(R.id.settle_submit).performClick();
            waitForEmptyCart(activity);
            assertEquals("$20.00\nChange 2.40", text(activity.getWindow().getDecorView(), R.id.sum_amount));
            assertEquals(17.6, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10001"), 0.001);
            assertEquals(1.6, storedDouble(activity, "select fAmount from t_productdoc where nProductTransacType=100068"), 0.001);
        } finally {
            app.pay.settings.PosSettings.getInstance().setServiceChargeEnabled(false);
        }
    }

    /** The cart's Print on the receipt printer at printer (kept as the only printer): the bill printed. */
    static String printBill(ExtendedTableOrderActivity activity, ServerSocket printer) throws Exception {
        java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Total amount");
        PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(new PrinterUsageConfig(
                new NetworkPrinter("127.0.0.1", printer.getLocalPort()), new PrintRangeOptions(PrintUsage.RECEIPT, new ArrayList<>()))));
        activity.findViewById(R.id.print_order_button).performClick();
        return com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
    }

    @Test
    public void aNewCartsBillAndARecalledTakeOutOrdersBillAndReceiptListTheirLines() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        ListView cart = friedRiceAndGreenTeaWithANoodleSoupDeleted(activity);
        assertEquals(2, activity.selectedAdapter.getCount());
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            String paper = printBill(activity, printer);
            assertEquals(paper, "Fried rice 1 12.00", printedLine(paper, "Fried rice"));
            assertEquals(paper, "Green tea 1 4.00", printedLine(paper, "Green tea"));
            assertEquals(paper, "", printedLine(paper, "Noodle soup"));
            // Held as take-out 5 and recalled: its bill and, paid, its receipt list the lines too.
            cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
            Dialog hold = ShadowDialog.getLatestDialog();
            ((TextView) hold.findViewById(R.id.hold_number_input)).setText("5");
            ((android.widget.CheckBox) hold.findViewById(R.id.hold_pack_check)).setChecked(true);
            hold.findViewById(R.id.hold_confirm_button).performClick();
            activity.findViewById(R.id.pos_hold_button).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.hold_take_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            paper = printBill(activity, printer);
            assertTrue(paper, paper.contains(activity.getString(R.string.pre_print)));
            assertEquals(paper, "Green tea 1 4.00", printedLine(paper, "Green tea"));
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.pos.ReprintActivityTest.receive(printer, "Total amount");
            activity.findViewById(R.id.settlement_button).performClick();
            Dialog settle = ShadowDialog.getLatestDialog();
            ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
            settle.findViewById(R.id.settle_submit).performClick();
            waitForEmptyCart(activity);
            paper = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
            assertTrue(paper, paper.contains(activity.getString(R.string.bill_of_settlement)));
            assertEquals(paper, "Fried rice 1 12.00", printedLine(paper, "Fried rice"));
            assertEquals(paper, "Green tea 1 4.00", printedLine(paper, "Green tea"));
            assertEquals(paper, "Total amount 16.0", printedLine(paper, "Total amount"));
        } finally {
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
        }
    }

    @Test
    public void anAttributeChosenForACartLineChangesItsPrice() throws Exception {
        File display = File.createTempFile("display", null);
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(true, display.getPath(), 2400));
        ExtendedTableOrderActivity activity = openAfterLogin();
        AttributeDao attributes = new AttributeDao(activity);
        long large = attributes.addAttribute("Large", 0, 2, "", "");
        attributes.close();
        tapProduct(activity, "Fried rice");
        activity.findViewById(R.id.attribute_button).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ProductAttributeGroupActivity.class.getName(), editor.getComponent().getClassName());
        HashMap<Long, Integer> chosen = new HashMap<>();
        chosen.put(large, 1);
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra(ProductAttributeGroupActivity.KEY_ATTRIBUTE_SELECTION, chosen));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(cartLine(activity, 0), R.id.product_amount), text(cartLine(activity, 0), R.id.product_amount).contains("14"));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.sum_amount),
                text(activity.getWindow().getDecorView(), R.id.sum_amount).contains("14"));
        // The customer display shows the new total too.
        waitUntil(() -> shown(display).endsWith("\u001bs2\u001bQA14.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs2\u001bQA14.00\r"));
    }

    /** Green tea (203) offers the attribute group 4 (t_product_ext1.sSpareField9). */
    public static void giveGreenTeaTastes() {
        Map<String, Object> ext = new HashMap<>();
        ext.put("_id", 203L);
        ext.put("nShopID", BackendServer.DEMO_SHOP_ID);
        ext.put("sSpareField9", "4");
        BackendServer.putRow("t_product_ext1", ext);
    }

    /** Green tea has tastes (attribute group 4): each tap opens the edit dialog of its line, also when it merges into an earlier one. */
    @Test
    public void aProductWithTastesTappedAgainOpensItsOwnMergedLine() throws Exception {
        giveGreenTeaTastes();
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Green tea");
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Green tea", text(edit.getWindow().getDecorView(), R.id.title));
        edit.findViewById(R.id.canal).performClick();
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        assertEquals("x2.0", text(cartLine(activity, 0), R.id.product_quantity));
        assertTrue(edit.isShowing());
        assertEquals("Green tea", text(edit.getWindow().getDecorView(), R.id.title));
    }

    static int storedLines(TableOrderActivity activity, long productId) {
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        try (Cursor c = model.getDatabase().rawQuery("select count(*) from t_order where nProductID=?",
                new String[]{String.valueOf(productId)})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            model.close();
        }
    }

    @Test
    public void anOrderSettledInCashIsStoredAndTheCartClearedButTooLittlePaidIsRefused() throws Exception {
        // A serial customer display, its port a file here.
        File display = File.createTempFile("display", null);
        CustomerDisplaySettingStore.INSTANCE.apply(new CustomerDisplaySetting(true, display.getPath(), 2400));
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        assertTrue(settle.isShowing());
        // The customer display shows the settlement's amount, 16 (price label).
        waitUntil(() -> shown(display).endsWith("\u001bs1\u001bQA16.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs1\u001bQA16.00\r"));
        // 16 due, discounted to 12 (75%)
        TextView discounted = settle.findViewById(R.id.settle_discount_amount);
        discounted.requestFocus();
        discounted.setText("12");
        TextView paid = settle.findViewById(R.id.settle_paid);
        paid.setText("10");
        settle.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settle.isShowing());
        assertEquals(2, activity.selectedAdapter.getCount());

        paid.setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        for (int i = 0; i < 50 && activity.selectedAdapter.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.selectedAdapter.getCount());
        // The emptied cart shows the 20 paid and the 8 change, which the second screen and the customer display (change mode 4) show too.
        assertEquals("$20.00\nChange 8.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        TextView change = screen.getPresentation().findViewById(com.ixsalia.vip.R.id.tv_change);
        assertEquals(View.VISIBLE, change.getVisibility());
        assertEquals("Change $8.00", change.getText().toString());
        waitUntil(() -> shown(display).endsWith("\u001bs4\u001bQA8.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs4\u001bQA8.00\r"));
        assertEquals(1, storedLines(activity, 201));
        // A settled sale is no held order: the held count stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.take_orders_count).getVisibility());
        // The sale shows in the day's transaction report.
        com.ixsalia.tableorder.report.ui.TransactionReport report = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                R.string.main_setting_item_transaction_report);
        assertEquals(1, ((android.widget.ListView) report.findViewById(R.id.list)).getAdapter().getCount());
        // It and the product report show what the sale took: the lines less the discount.
        assertTrue(text(report.getWindow().getDecorView(), R.id.total), text(report.getWindow().getDecorView(), R.id.total).endsWith("12.00"));
        ListView products = ((com.ixsalia.tableorder.report.ui.ProductReport) com.ixsalia.tableorder.report.FromMainSetting.open(2,
                R.string.main_setting_item_product_report)).findViewById(R.id.report_list);
        assertEquals("Fried rice 1.00 9.00", com.ixsalia.tableorder.report.ui.SalesReportsTest.waitForRow(products, 0));
        assertEquals("Green tea 1.00 3.00", com.ixsalia.tableorder.report.ui.SalesReportsTest.waitForRow(products, 1));

        // The next sale, begun from the search panel (Green tea found by its letters, "gt") with no touch on the grid, totals only its own Green tea on the
        // order screen, the second screen and the customer display; paid exactly, it shows no change.
        GridView grid = activity.findViewById(R.id.product_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals("$20.00\nChange 8.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        ((TextView) activity.findViewById(R.id.product_query_edit)).setText("gt");
        ListView results = activity.findViewById(R.id.product_query_body);
        waitUntil(() -> results.getAdapter().getCount() > results.getHeaderViewsCount());
        int first = results.getHeaderViewsCount();
        results.performItemClick(results.getAdapter().getView(first, null, results), first, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$4.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        assertEquals("$4.00", ((TextView) screen.getPresentation().findViewById(com.ixsalia.eleme.R.id.tv_amount)).getText().toString());
        assertEquals(View.GONE, change.getVisibility());
        waitUntil(() -> shown(display).endsWith("\u001bQA4.00\r"));
        assertTrue(shown(display), shown(display).endsWith("\u001bs2\u001bQA4.00\r"));
        activity.findViewById(R.id.settlement_button).performClick();
        paid.setText("4");
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals("$4.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        assertEquals(View.GONE, change.getVisibility());
    }

    /** Turns the second screen (customer screen) on, its service bound when the order screen opens. */
    static com.ixsalia.print.dualscreen.DualScreenService secondScreen() {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setDualScreenEnabled(true);
        preferences.close();
        com.ixsalia.print.dualscreen.DualScreenService screen = Robolectric.setupService(com.ixsalia.print.dualscreen.DualScreenService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new android.content.ComponentName(
                RuntimeEnvironment.getApplication(), com.ixsalia.print.dualscreen.DualScreenService.class), screen.onBind(null));
        return screen;
    }

    /** What the customer display was sent. */
    static String shown(File display) {
        try {
            return new String(Files.readAllBytes(display.toPath()), StandardCharsets.ISO_8859_1);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds an order type in the main settings' order types screen. */
    static void addOrderType(com.ixsalia.tableorder.pos.settings.OrderTypeSettingActivity setting, String name) {
        setting.findViewById(R.id.add_pay_type).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.name)).setText(name);
        add.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theShopsOrderTypesAreOfferedInTheSettlementWithTheDefaultShown() throws Exception {
        ExtendedTableOrderActivity first = openAfterLogin();
        com.ixsalia.tableorder.pos.settings.OrderTypeSettingActivity setting = com.ixsalia.tableorder.report.FromMainSetting.open(4,
                R.string.main_setting_item_order_types);
        addOrderType(setting, "Drive-through");
        addOrderType(setting, "Catering");
        ListView rows = setting.findViewById(R.id.pay_other_listview);
        rows.measure(0, 0);
        rows.layout(0, 0, 800, 1200);
        rows.getChildAt(3).performClick();
        setting.findViewById(R.id.title_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try {
            // A new order screen shows the default type, and so does its settlement.
            ExtendedTableOrderActivity activity = Robolectric.buildActivity(ExtendedTableOrderActivity.class, first.getIntent()).setup().get();
            assertEquals("Catering", text(activity.getWindow().getDecorView(), R.id.order_type_name));
            tapProduct(activity, "Fried rice");
            activity.findViewById(R.id.settlement_button).performClick();
            DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
            TextView type = settle.findViewById(R.id.settle_order_type);
            assertEquals("Catering", type.getText().toString());
            type.performClick();
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView types = popup.getContentView().findViewById(com.ixsalia.infrastructure.R.id.listView);
            assertEquals(4, types.getAdapter().getCount());
            types.performItemClick(null, 1, 1);
            assertEquals(activity.getString(R.string.pos_car_order), type.getText().toString());
            assertEquals("86002", settle.orderTypeId);
            assertTrue(!popup.isShowing() && settle.isShowing());
            type.performClick();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((ListView) popup.getContentView().findViewById(com.ixsalia.infrastructure.R.id.listView)).performItemClick(null, 2, 2);
            assertEquals("Drive-through", type.getText().toString());
        } finally {
            app.pay.settings.PosSettings.getInstance().setDefaultOrderTypeId(86003L);
        }
    }

    /** Adds a pay type of the shop's own in the main settings' payment types screen. */
    static void addPayType(com.ixsalia.tableorder.pos.PayTypeSetting setting, String name) throws InterruptedException {
        Thread.sleep(5); // a new pay type's id is the time it is added
        setting.findViewById(R.id.add_other_paytype).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.name)).setText(name);
        add.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPayTypeTheShopAddedPaysUnderItsOwnNameOnTheReceiptAndInTheTakings() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        com.ixsalia.tableorder.pos.PayTypeSetting setting = com.ixsalia.tableorder.report.FromMainSetting.open(4,
                R.string.main_setting_item_pay_types);
        addPayType(setting, "Card machine");
        addPayType(setting, "Bank transfer");
        setting.findViewById(R.id.title_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.receiptPrinter(printer);
            try {
                tapProduct(activity, "Fried rice");
                tapProduct(activity, "Green tea");
                activity.findViewById(R.id.settlement_button).performClick();
                DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
                // The card machine tapped by mistake, then the bank transfer the customer pays by.
                tapPayType(settle, "Card machine");
                tapPayType(settle, "Bank transfer");
                settle.findViewById(R.id.settle_submit).performClick();
                waitForEmptyCart(activity);
                String receipt = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
                assertEquals(receipt, "Bank transfer 16.0", printedLine(receipt, "Bank transfer"));
            } finally {
                PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
            }
        }
        assertEquals(16.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where sAccountName='Bank transfer'"), 0.001);
        assertEquals(0.0, storedDouble(activity, "select count(*) from T_ACCOUNTDOC where sAccountName='Card machine'"), 0.001);
        // A second sale, of 15, by the card machine: each pay type its own tile, its money in its own sale.
        tapProduct(activity, "Noodle soup");
        activity.findViewById(R.id.settlement_button).performClick();
        tapPayType(ShadowDialog.getLatestDialog(), "Card machine");
        ShadowDialog.getLatestDialog().findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        com.ixsalia.tableorder.report.ui.CashSummaryActivity takings = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                R.string.main_setting_item_cash_summary);
        GridView tiles = takings.findViewById(R.id.summary_grid);
        assertEquals(2, tiles.getAdapter().getCount());
        String[][] expected = {{"Card machine", "15.00"}, {"Bank transfer", "16.00"}};
        for (int i = 0; i < expected.length; i++) {
            View tile = tiles.getAdapter().getView(i, null, tiles);
            assertEquals(expected[i][0] + " " + expected[i][1], text(tile, R.id.type) + " " + text(tile, R.id.amount));
            tile.performClick();
            View moneyIn = ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.amount_viewgroup)).getChildAt(0);
            assertEquals(expected[i][1], text(moneyIn, R.id.amount_value));
        }
        // The card machine renamed Card, and a Green tea paid by it: one tile under its new name, here and in the business summary.
        setting = com.ixsalia.tableorder.report.FromMainSetting.open(4, R.string.main_setting_item_pay_types);
        ListView payTypes = setting.findViewById(R.id.other_paytype_list);
        payTypes.measure(0, 0);
        payTypes.layout(0, 0, 800, 1200);
        for (int i = 0; i < payTypes.getChildCount(); i++) {
            if ("Card machine".equals(text(payTypes.getChildAt(i), R.id.paytype_name))) {
                payTypes.getChildAt(i).findViewById(R.id.paytype_edit).performClick();
            }
        }
        Dialog rename = ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.name)).setText("Card");
        rename.findViewById(R.id.sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        tapPayType(ShadowDialog.getLatestDialog(), "Card");
        ShadowDialog.getLatestDialog().findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        takings = com.ixsalia.tableorder.report.FromMainSetting.open(2, R.string.main_setting_item_cash_summary);
        tiles = takings.findViewById(R.id.summary_grid);
        View card = tiles.getAdapter().getView(0, null, tiles);
        assertEquals("Card 19.00", text(card, R.id.type) + " " + text(card, R.id.amount));
        String summary = com.ixsalia.tableorder.setting.SettingReportFragmentTest.rows(com.ixsalia.tableorder.report.FromMainSetting.openRow(
                com.ixsalia.tableorder.setting.SettingReportFragmentTest.REPORTS, R.id.operate));
        assertTrue(summary, summary.endsWith("Card 19.00, Bank transfer 16.00]"));
    }

    @Test
    public void aStaffDiscountBeyondThePrivilegeLimitIsRefusedAndOneWithinItSettles() throws Exception {
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        IxsaliaPreferenceManager preferences = activity.getIxsaliaPreferenceManager();
        preferences.setUserRole("150003");
        // This staff member may waive at most 2 of a bill (limit type 0).
        BPartnerTypeModel privileges = new BPartnerTypeModel(activity);
        privileges.savePrivilegeConfig(preferences.getUserId(), JsonUtils.toJson(new PrivilegeConfig(true, true, (short) 0, 2)));
        privileges.close();
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        TextView discounted = settle.findViewById(R.id.settle_discount_amount);
        discounted.requestFocus();
        discounted.setText("11");
        settle.findViewById(R.id.settle_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertNotSame(settle, warning);
        assertTrue(warning.isShowing());
        assertEquals(2, activity.selectedAdapter.getCount());

        warning.dismiss();
        discounted.requestFocus();
        discounted.setText("14.5");
        // The second screen shows the discount: its rate and the 1.50 off.
        View discountRow = screen.getPresentation().findViewById(com.ixsalia.eleme.R.id.layout_discount);
        assertEquals(View.VISIBLE, discountRow.getVisibility());
        assertTrue(text(discountRow, com.ixsalia.infrastructure.R.id.item_layout_tv_left).endsWith("91%"));
        assertEquals("$-1.50", text(discountRow, com.ixsalia.infrastructure.R.id.item_layout_tv_right));
        settle.findViewById(R.id.settle_submit).performClick();
        for (int i = 0; i < 50 && activity.selectedAdapter.getCount() > 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, activity.selectedAdapter.getCount());
    }

    /** Pays by QR code: the trade is created, its QR code shown and the payment awaited. */
    static void payByQrCode(DiscountInputDialog settle, String payType) throws InterruptedException {
        tapPayType(settle, payType);
        settle.findViewById(R.id.settle_submit).performClick();
        waitUntil(() -> settle.payMonitorDialog != null && settle.payMonitorDialog.isShowing());
        assertEquals("WAIT", ServiceRoutes.tradeState(settle.outTradeNo));
        assertTrue(settle.qrCodeDialog.isShowing());
        assertNotNull(((android.widget.ImageView) settle.qrCodeDialog.findViewById(R.id.settle_qr_image)).getDrawable());
        assertTrue(text(settle.qrCodeDialog.getWindow().getDecorView(), R.id.settle_qr_text).startsWith(payType));
    }

    @Test
    public void aQrPaymentShowsTheTradesQrCodeWaitsForThePaymentServiceAndThenSettles() throws Exception {
        com.ixsalia.print.dualscreen.DualScreenService screen = secondScreen();
        ExtendedTableOrderActivity activity = openAfterLogin();
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Green tea");
        activity.findViewById(R.id.settlement_button).performClick();
        DiscountInputDialog settle = (DiscountInputDialog) ShadowDialog.getLatestDialog();
        // WeChat chosen by mistake: its trade is cancelled through WeChat's reverse, the order stays.
        payByQrCode(settle, "WeChat");
        String cancelled = settle.outTradeNo;
        settle.payMonitorDialog.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        waitUntil(() -> "CLOSED".equals(ServiceRoutes.tradeState(cancelled)) && settle.submitButton.isEnabled());
        assertEquals("CLOSED", ServiceRoutes.tradeState(cancelled));
        assertTrue(BackendServer.calls().contains("path:/reverse"));
        assertTrue(!settle.qrCodeDialog.isShowing() && settle.isShowing());
        assertEquals(2, activity.selectedAdapter.getCount());

        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            java.util.concurrent.CompletableFuture<String> received = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.receiptPrinter(printer);
            try {
                payByQrCode(settle, "Alipay");
                assertEquals(2, activity.selectedAdapter.getCount());
                ServiceRoutes.setPaid(settle.outTradeNo);
                for (int i = 0; i < 100 && activity.selectedAdapter.getCount() > 0; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                assertEquals(0, activity.selectedAdapter.getCount());
                String receipt = com.ixsalia.tableorder.report.ui.ShiftDetailsTest.printed(received);
                assertEquals(receipt, "Alipay 16.0", printedLine(receipt, "Alipay"));
                // Paid, the second screen no longer shows the trade's QR code to the next customer.
                assertEquals(View.GONE, screen.getPresentation().findViewById(com.ixsalia.vip.R.id.tv_hint).getVisibility());
                assertEquals(0, ((android.widget.ViewFlipper) screen.getPresentation().findViewById(com.ixsalia.vip.R.id.switcher)).getDisplayedChild());
            } finally {
                PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
            }
        }
        assertEquals(1, storedLines(activity, 201));
        // The sale is stored under the paid trade's number, its 16 taken by Alipay; the cancelled trade took nothing.
        assertEquals("PAID", ServiceRoutes.tradeState(settle.outTradeNo));
        assertEquals(16.0, storedDouble(activity, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10007 and sText=?",
                settle.outTradeNo), 0.001);
        assertEquals(1.0, storedDouble(activity, "select count(*) from T_ACCOUNTDOC"), 0.001);
        com.ixsalia.tableorder.report.ui.CashSummaryActivity takings = com.ixsalia.tableorder.report.FromMainSetting.open(2,
                R.string.main_setting_item_cash_summary);
        GridView tiles = takings.findViewById(R.id.summary_grid);
        View tile = tiles.getAdapter().getView(0, null, tiles);
        assertEquals("Alipay 16.00", text(tile, R.id.type) + " " + text(tile, R.id.amount));
    }

    /** The printed line that holds label, its columns' padding squeezed to one space. */
    /** Holds the cart under the number from its footer's hold button and takes it back from the held orders; the cart. */
    public static ListView holdAndTakeBack(TableOrderActivity activity, String number) {
        ListView cart = activity.findViewById(R.id.selected_list);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText(number);
        hold.findViewById(R.id.hold_confirm_button).performClick();
        activity.findViewById(R.id.pos_hold_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_take_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return cart;
    }

    public static String printedLine(String printed, String label) {
        for (String line : printed.split("\n")) {
            if (line.contains(label)) {
                return line.substring(line.indexOf(label)).replaceAll("[\\s\\x00-\\x1f]+", " ").trim();
            }
        }
        return "";
    }

    @Test
    public void aCashSettlementPrintsTheReceiptWithWhatWasPaidAndOpensTheCashBox() throws Exception {
        StringBuffer printed = new StringBuffer();
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            Thread receiver = new Thread(() -> {
                while (true) {
                    try (Socket job = printer.accept(); InputStream in = job.getInputStream()) {
                        printed.append(new String(in.readAllBytes(), Charset.forName("GBK")));
                    } catch (Exception closed) {
                        return;
                    }
                }
            });
            receiver.start();
            PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(Collections.singletonList(
                    new PrinterUsageConfig(new NetworkPrinter("127.0.0.1", printer.getLocalPort()),
                            new PrintRangeOptions(PrintUsage.RECEIPT, new ArrayList<>()))));
            try {
                ExtendedTableOrderActivity activity = openAfterLogin();
                tapProduct(activity, "Noodle soup");
                tapProduct(activity, "Green tea");
                tapProduct(activity, "Green tea");
                activity.findViewById(R.id.settlement_button).performClick();
                Dialog settle = ShadowDialog.getLatestDialog();
                ((TextView) settle.findViewById(R.id.settle_paid)).setText("50.3");
                settle.findViewById(R.id.settle_submit).performClick();
                for (int i = 0; i < 100 && !printed.toString().contains("Green tea"); i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The receipt carries what the settlement took: 15 + 2 x 4 due, 50.3 paid, 27.3 back (rounded), and the cashier.
                String receipt = printed.toString();
                assertEquals(receipt, "Total amount 23.0", printedLine(receipt, "Total amount"));
                assertEquals(receipt, "Paid 50.3", printedLine(receipt, "Paid"));
                assertTrue(receipt, printedLine(receipt, activity.getString(R.string.pos_pay_odd_change_title)).endsWith(" 27.3"));
                String cashier = activity.getIxsaliaPreferenceManager().getUserName();
                assertTrue(receipt, cashier.length() > 5 && printedLine(receipt, activity.getString(R.string.print_content_cashier))
                        .startsWith(activity.getString(R.string.print_content_cashier) + " " + cashier.substring(0, 5)));
                assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                        .anyMatch(sent -> "action_openbox".equals(sent.getAction())));
            } finally {
                PrintDeviceManager.getInstance(RuntimeEnvironment.getApplication()).saveSelections(new ArrayList<>());
            }
        }
    }

    @Test
    public void loggingOutFromTheMoreMenuClosesTheScreenAndClearsTheShopData() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        activity.findViewById(R.id.more_button).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.more_logout).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        PosActivitySettlementModel model = new PosActivitySettlementModel(activity);
        try (Cursor c = model.getDatabase().rawQuery("select count(*) from t_product", null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        } finally {
            model.close();
        }
    }

    /** The price a product of the grid shows, or null when the grid has no product of that name. */
    static String gridPrice(TableOrderActivity activity, String name) {
        GridView grid = activity.findViewById(R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((Product) grid.getAdapter().getItem(i)).name)) {
                return text(grid.getAdapter().getView(i, null, grid), R.id.product_price);
            }
        }
        return null;
    }

    @Test
    public void aPriceChangedAtTheBackendAndOneChangedHereBothStayAfterTheMoreMenusCloudSync() throws Exception {
        org.robolectric.android.controller.ActivityController<ExtendedTableOrderActivity> order = openControllerAfterLogin();
        ExtendedTableOrderActivity activity = order.get();
        // Here, Green tea's price is edited from its grid menu: 50 by mistake, then 5.
        GridView grid = activity.findViewById(R.id.product_grid);
        for (String price : new String[]{"50", "5"}) {
            int tea = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                tea = "Green tea".equals(((Product) grid.getAdapter().getItem(i)).name) ? i : tea;
            }
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(tea, null, grid), tea, 0);
            ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.body);
            menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
            Dialog edit = ShadowDialog.getLatestDialog();
            ((TextView) edit.findViewById(R.id.product_price_input)).setText(price);
            edit.findViewById(R.id.product_save_button).performClick();
        }
        // At the backend, after the login: Fried rice costs 13 now, and Spring roll (6) is new.
        for (Map<String, Object> row : BackendServer.rows("t_product")) {
            if ("Fried rice".equals(row.get("sProductName"))) {
                row.put("fSalePrice", 13.0);
                row.put("nOperationTime", System.currentTimeMillis());
                BackendServer.putRow("t_product", row);
                row.put("_id", 204L);
                row.put("sProductName", "Spring roll");
                row.put("sProductNumber", "204");
                row.put("fSalePrice", 6.0);
                BackendServer.putRow("t_product", row);
            }
        }

        // The more menu's cloud sync, its prompt confirmed: the order screen's grid shows what it brought.
        cloudSync(order);
        // The backend keeps both changes: its own Fried rice at 13 and this POS's Green tea at 5.
        Map<String, Double> prices = new HashMap<>();
        for (Map<String, Object> row : BackendServer.rows("t_product")) {
            prices.put(String.valueOf(row.get("sProductName")), ((Number) row.get("fSalePrice")).doubleValue());
        }
        assertEquals("{Fried rice=13.0, Green tea=5.0, Noodle soup=15.0, Spring roll=6.0}", new java.util.TreeMap<>(prices).toString());
        assertEquals("$13 $5 $6", gridPrice(activity, "Fried rice") + " " + gridPrice(activity, "Green tea") + " " + gridPrice(activity, "Spring roll"));
        tapProduct(activity, "Fried rice");
        tapProduct(activity, "Spring roll");
        assertEquals("$19.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
    }

    /** Runs the more menu's cloud sync until its success shows, confirms its prompt and resumes the order screen. */
    static void cloudSync(org.robolectric.android.controller.ActivityController<ExtendedTableOrderActivity> order) throws InterruptedException {
        ExtendedTableOrderActivity activity = order.get();
        activity.findViewById(R.id.more_button).performClick();
        activity.popupWindow.getContentView().findViewById(R.id.more_sync).performClick();
        com.ixsalia.common.Sync sync = Robolectric.buildActivity(com.ixsalia.common.Sync.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        order.pause().stop();
        sync.findViewById(R.id.sync_start_btn).performClick();
        TextView progress = sync.findViewById(R.id.sync_progress_num);
        waitUntil(() -> sync.getString(R.string.cloud_sync_success).contentEquals(progress.getText()));
        assertEquals(sync.getString(R.string.cloud_sync_success), progress.getText().toString());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sync.isFinishing());
        order.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aHeldOrderSettledAfterACloudSyncStaysSettledAfterTheNextSync() throws Exception {
        org.robolectric.android.controller.ActivityController<ExtendedTableOrderActivity> order = openControllerAfterLogin();
        ExtendedTableOrderActivity activity = order.get();
        // Fried rice and Green tea held as 7.
        ListView cart = friedRiceAndGreenTeaWithANoodleSoupDeleted(activity);
        cart.getAdapter().getView(cart.getAdapter().getCount() - 1, null, cart).findViewById(R.id.pending_order_button).performClick();
        Dialog hold = ShadowDialog.getLatestDialog();
        ((TextView) hold.findViewById(R.id.hold_number_input)).setText("7");
        hold.findViewById(R.id.hold_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cloudSync(order);
        // Recalled and settled, then synced again: it stays off the held list, here and at the backend.
        activity.findViewById(R.id.pos_hold_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.hold_take_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$16.00", text(activity.getWindow().getDecorView(), R.id.sum_amount));
        activity.findViewById(R.id.settlement_button).performClick();
        Dialog settle = ShadowDialog.getLatestDialog();
        ((TextView) settle.findViewById(R.id.settle_paid)).setText("20");
        settle.findViewById(R.id.settle_submit).performClick();
        waitForEmptyCart(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.take_orders_count).getVisibility());
        cloudSync(order);
        assertEquals(0, com.ixsalia.pos.pending.PendingOrderModel.countPendingOrders(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.take_orders_count).getVisibility());
        activity.findViewById(R.id.pos_hold_button).performClick();
        assertEquals(0, ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.hold_order_grid)).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        for (Map<String, Object> row : BackendServer.rows("t_order")) {
            assertTrue(String.valueOf(row), !"Y".equals(row.get("sIsActive")));
        }
        // The sale is listed once to reprint, with its 16.00.
        ListView sales = com.ixsalia.tableorder.pos.ReprintActivityTest.openReprint(activity).findViewById(R.id.reprint_list);
        assertEquals(1, sales.getAdapter().getCount());
        assertEquals("16.00", text(sales.getAdapter().getView(0, null, sales), R.id.reprint_item_amount));
    }

    @Test
    public void aReplyToTheShopsEvaluationIsOpenedFromTheMoreMenu() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        server.ServiceRoutes.addComment(String.valueOf(app.pay.settings.PosSettings.getInstance().getShopId()), 125, "demo", "5", "Quick to order", java.util.List.of("Thank you"));
        activity.sendBroadcast(new Intent("customer_service_reply").putExtra("version_id", "125"));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.more_button).performClick();
        View reply = activity.popupWindow.getContentView().findViewById(R.id.more_reply);
        assertEquals(View.VISIBLE, reply.getVisibility());
        reply.performClick();
        // The version service knows the version: the shop's evaluation of it opens, with its replies.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent evaluation = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixsalia.version.view.MyEvaluationActivity.class.getName(), evaluation.getComponent().getClassName());
        assertEquals("125", evaluation.getStringExtra("version_id"));
        Activity my = Robolectric.buildActivity(com.ixsalia.version.view.MyEvaluationActivity.class, evaluation).setup().get();
        // The shop's comment and its reply, once the version service answers (an answer left pending would reach the next test).
        TextView topic = my.findViewById(R.id.my_topic);
        waitUntil(() -> topic.getText().length() > 0);
        assertEquals("Quick to order", topic.getText().toString());
        assertEquals(1, my.<android.widget.ListView>findViewById(R.id.my_replies).getAdapter().getCount());
    }

    @Test
    public void aProductFoundInTheSearchPanelGoesToTheCart() throws Exception {
        ExtendedTableOrderActivity activity = openAfterLogin();
        GridView grid = activity.findViewById(R.id.product_grid);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.product_query_l).getVisibility());
        ((TextView) activity.findViewById(R.id.product_query_edit)).setText("Noodle");
        ListView results = activity.findViewById(R.id.product_query_body);
        waitUntil(() -> results.getAdapter().getCount() > results.getHeaderViewsCount());
        assertEquals(results.getHeaderViewsCount() + 1, results.getAdapter().getCount());
        int first = results.getHeaderViewsCount();
        results.performItemClick(results.getAdapter().getView(first, null, results), first, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.selectedAdapter.getCount());
        assertEquals("Noodle soup", text(cartLine(activity, 0), R.id.product_name));
    }
}
