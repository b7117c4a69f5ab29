package com.ixsalia.promotion;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.ui.PromotionCreateActivity;
import com.ixsalia.promotion.ui.PromotionListActivity;
import com.ixsalia.promotion.ui.ProductTypePromotionActivity;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.ui.ShiftDetailsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;


/** Promotions from the main settings' product group: an order discount created, saved and listed; a product discount in the cart, the settlement and the receipt. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ServicesTestBase {

    /** Opens the promotions, taps the type at position (0 order discount) and @return its create screen. */
    private static PromotionCreateActivity openType(PromotionListActivity list, int position) {
        RecyclerView types = list.findViewById(R.id.rcv_promotion_type);
        types.measure(0, 0);
        types.layout(0, 0, 900, 600);
        types.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PromotionCreateActivity.class, create).setup().get();
    }

    /** Taps the view (a row's name or state) of the row at position in the create screen's list of its type's promotions. */
    private static void tapInList(PromotionCreateActivity create, int position, int viewId) {
        // Apart from the last tap, so the list takes no double tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView mine = create.findViewById(R.id.rcv_promotion_create_list);
        mine.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        mine.layout(0, 0, 400, 600);
        int[] at = new int[2];
        mine.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).getLocationOnScreen(at);
        int[] origin = new int[2];
        mine.getLocationOnScreen(origin);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent tap = MotionEvent.obtain(now, now + action * 10, action, at[0] + 5, at[1] + 5, 0);
            tap.offsetLocation(-origin[0], -origin[1]);
            mine.dispatchTouchEvent(tap);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PromotionCreateActivity createOrderDiscount(PromotionListActivity list, String name, String discount) throws Exception {
        PromotionCreateActivity create = openType(list, 0);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText(name);
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText(discount);
        create.findViewById(R.id.btn_promotion_save).performClick();
        return create;
    }

    @Test
    public void anOrderDiscountIsCreatedAndListed() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = createOrderDiscount(list, "Lunch 10% off", "90");
        // The title bar offers no Save of its own, only the screen's Save button saves.
        assertEquals(View.GONE, create.findViewById(com.ixsalia.infrastructure.R.id.ui_titlebar_help_btn).getVisibility());
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

        PromotionDao dao = new PromotionDao(create);
        List<PromotionEntity> running = dao.loadPromotions(false);
        dao.close();
        assertEquals(1, running.size());
        assertEquals("Lunch 10% off", running.get(0).getName());
        assertEquals(90.0, running.get(0).getDiscount(), 0.001);

        // A second one on the same screen, its discount changed and not saved when the first is tapped: the prompt saves it and opens the first.
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText("Dinner 20% off");
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText("80");
        ShadowToast.reset();
        create.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText("70");
        tapInList(create, 1, R.id.tv_promotion_name);
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm_ok).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_update_success).equals(ShadowToast.getTextOfLatestToast()));
        View screen = create.getWindow().getDecorView();
        assertEquals("Lunch 10% off", ((TextView) screen.findViewById(R.id.et_promotion_name)).getText().toString());
        assertEquals("90", ((TextView) screen.findViewById(R.id.et_promotion_discount)).getText().toString());
        dao = new PromotionDao(create);
        running = dao.loadPromotions(false);
        dao.close();
        assertEquals("Dinner 20% off", running.get(0).getName());
        assertEquals(70.0, running.get(0).getDiscount(), 0.001);
        // Lunch changed to 60, Dinner tapped, not saved: Lunch shows its 90 again.
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText("60");
        tapInList(create, 0, R.id.tv_promotion_name);
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm_cancel).performClick();
        assertEquals("70", ((TextView) screen.findViewById(R.id.et_promotion_discount)).getText().toString());
        tapInList(create, 1, R.id.tv_promotion_name);
        assertEquals("Lunch 10% off", ((TextView) screen.findViewById(R.id.et_promotion_name)).getText().toString());
        assertEquals("90", ((TextView) screen.findViewById(R.id.et_promotion_discount)).getText().toString());

        // Back on the promotions screen the running list shows them, newest first.
        PromotionListActivity again = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        RecyclerView ing = again.findViewById(R.id.rcv_promotion_list);
        // The header and the promotions (the header and the empty view until the list is loaded).
        waitUntil(() -> ing.getAdapter().getItemCount() == 3);
        ing.measure(0, 0);
        ing.layout(0, 0, 900, 600);
        TextView name = ing.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_promotion_name);
        assertEquals("Lunch 10% off", name.getText().toString());

    }

    @Test
    public void aValidTimeSetInTheDateDialogIsSavedAndShown() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = openType(list, 0);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText("Spring");
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText("95");
        // Valid time: the custom entry, then an end date picked for the range.
        create.findViewById(R.id.tv_promotion_valid_time).performClick();
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.body);
        shadowOf(types).performItemClick(1);
        Dialog custom = ShadowDialog.getLatestDialog();
        custom.findViewById(R.id.date_end).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(2031, 4, 20);
        picker.findViewById(R.id.btn_ok).performClick();
        custom.findViewById(R.id.date_confirm).performClick();
        String shown = ((TextView) create.findViewById(R.id.tv_promotion_valid_time)).getText().toString();
        assertTrue(shown, shown.endsWith(" - 2031-05-20"));
        create.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));

        // Opened again, the saved promotion shows the range.
        Intent again = new Intent(create, PromotionCreateActivity.class).putExtra("typeId", 1);
        PromotionCreateActivity reopened = Robolectric.buildActivity(PromotionCreateActivity.class, again).setup().get();
        waitUntil(() -> ((TextView) reopened.findViewById(R.id.tv_promotion_valid_time)).getText().toString().endsWith("2031-05-20"));
        assertEquals(shown, ((TextView) reopened.findViewById(R.id.tv_promotion_valid_time)).getText().toString());
    }

    @Test
    public void aDiscountOfAHundredIsRefused() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = createOrderDiscount(list, "Too much", "100");
        assertEquals(create.getString(R.string.pos_promotion_discount_between_0_and_100), ShadowToast.getTextOfLatestToast());
        PromotionDao dao = new PromotionDao(create);
        assertTrue(dao.loadPromotions(true).isEmpty());
        dao.close();
    }

    /** A running top-up bonus, with the promotion style that leaves Top-up bonus out of the types: tapped in the running list, it opens under its type's name. */
    @Test
    public void aRunningTopUpBonusOpensWithItsTypeNameWhenTheTypesLeaveItOut() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = openType(list, 4);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText("Top up 100 get 10");
        ((TextView) create.findViewById(R.id.et_promotion_recharge_amount)).setText("100");
        ((TextView) create.findViewById(R.id.et_promotion_gift_amount)).setText("10");
        create.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("promotionStyle", 1).commit();
        PromotionListActivity styled = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        // Order discount, spend and save, product discount and buy and get free only.
        assertEquals(4, ((RecyclerView) styled.findViewById(R.id.rcv_promotion_type)).getAdapter().getItemCount());
        RecyclerView running = styled.findViewById(R.id.rcv_promotion_list);
        // The header and the promotion (the header and the empty view until the list is loaded).
        waitUntil(() -> running.getAdapter().getItemCount() == 2 && running.getAdapter().getItemViewType(1) != com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW);
        running.measure(0, 0);
        running.layout(0, 0, 900, 1200);
        running.findViewHolderForAdapterPosition(1).itemView.performClick();
        PromotionCreateActivity edit = Robolectric.buildActivity(PromotionCreateActivity.class, shadowOf(styled).getNextStartedActivity()).setup().get();
        assertEquals("Top-up bonus", shown(edit.getWindow().getDecorView(), com.ixsalia.infrastructure.R.id.ui_titlebar_txt));
        assertEquals("Top up 100 get 10", shown(edit.getWindow().getDecorView(), R.id.et_promotion_name));
    }

    /** Chooses the Mains category (of Mains and Drinks) in the product type screen of the create screen's goods row. */
    private static void chooseMains(PromotionCreateActivity create) throws Exception {
        create.findViewById(R.id.tv_promotion_goods).performClick();
        ProductTypePromotionActivity types = Robolectric.buildActivity(ProductTypePromotionActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        RecyclerView typeList = types.findViewById(R.id.body);
        waitUntil(() -> typeList.getAdapter().getItemCount() == 2);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 900, 600);
        View row = typeList.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Mains", ((TextView) row.findViewById(R.id.promotion_product_type_name)).getText().toString());
        long now = SystemClock.uptimeMillis();
        typeList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, row.getTop() + 10, 0));
        typeList.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, row.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        types.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
        shadowOf(create).receiveResult(new Intent(create, ProductTypePromotionActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
    }

    /**
     * A product discount (type 3) on the Mains category, chosen in the product type screen: a rate
     * (left radio) or a special price (right radio) of value; beforeSave sets more of it.
     */
    private static PromotionCreateActivity createMainsDiscount(String name, boolean specialPrice, String value,
                                                               java.util.function.Consumer<PromotionCreateActivity> beforeSave) throws Exception {
        // Green tea is in the shop's Drinks category, outside the promotion.
        TableOrderActivityTest.putMainsAndCash();
        TableOrderActivityTest.putShopString(2L, 5L, "Drinks");
        for (Map<String, Object> product : BackendServer.rows("t_product")) {
            if ("Green tea".equals(product.get("sProductName"))) {
                product.put("nProductType", 2L);
                BackendServer.putRow("t_product", product);
            }
        }
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = openType(list, 2);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText(name);
        create.findViewById(specialPrice ? R.id.apb_right_radio : R.id.apb_left_radio).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText(value);
        chooseMains(create);
        beforeSave.accept(create);
        create.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());
        return create;
    }

    private static String shown(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void aProductDiscountLowersTheProductsPriceInTheCartTheSettlementAndTheReceipt() throws Exception {
        createMainsDiscount("Mains 20% off", false, "80", create -> { });
        // Opened again from the running promotions and edited: 100 refused, then 75.
        org.robolectric.android.controller.ActivityController<PromotionListActivity> listScreen = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup();
        PromotionListActivity list = listScreen.get();
        RecyclerView running = list.findViewById(R.id.rcv_promotion_list);
        // The header and the promotion (the header and the empty view until the list is loaded).
        waitUntil(() -> running.getAdapter().getItemCount() == 2 && running.getAdapter().getItemViewType(1) != com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW);
        running.measure(0, 0);
        running.layout(0, 0, 900, 1200);
        running.findViewHolderForAdapterPosition(1).itemView.performClick();
        PromotionCreateActivity edit = Robolectric.buildActivity(PromotionCreateActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Mains 20% off", shown(edit.getWindow().getDecorView(), R.id.et_promotion_name));
        ((TextView) edit.findViewById(R.id.et_promotion_discount)).setText("100");
        edit.findViewById(R.id.btn_promotion_save).performClick();
        assertEquals(edit.getString(R.string.pos_promotion_discount_between_0_and_100), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_promotion_discount)).setText("75");
        edit.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> edit.getString(R.string.pos_promotion_create_update_success).equals(ShadowToast.getTextOfLatestToast()));

        // Fried rice (12.00, a main) twice and Green tea (4.00, a drink): 2 x 9.00 + 4.00.
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
            TableOrderActivityTest.tapProduct(order, "Fried rice");
            TableOrderActivityTest.tapProduct(order, "Fried rice");
            ViewGroup categories = order.findViewById(com.ixsalia.tableorder.R.id.product_type_body);
            for (int i = 0; i < categories.getChildCount(); i++) {
                if ("Drinks".contentEquals(((TextView) categories.getChildAt(i)).getText())) {
                    categories.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            TableOrderActivityTest.tapProduct(order, "Green tea");
            View screen = order.getWindow().getDecorView();
            assertEquals("$22.00", shown(screen, com.ixsalia.tableorder.R.id.sum_amount));
            order.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
            Dialog settle = ShadowDialog.getLatestDialog();
            assertEquals(order.getString(com.ixsalia.tableorder.R.string.settle_payable_format, "22.00"),
                    shown(settle.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.settle_payable));
            ((TextView) settle.findViewById(com.ixsalia.tableorder.R.id.settle_paid)).setText("30");
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
            TableOrderActivityTest.waitForEmptyCart(order);

            String receipt = ShiftDetailsTest.printed(received);
            assertEquals(receipt, "Fried rice 2 18.00", TableOrderActivityTest.printedLine(receipt, "Fried rice"));
            assertEquals(receipt, "Green tea 1 4.00", TableOrderActivityTest.printedLine(receipt, "Green tea"));
            assertEquals(receipt, "Total amount 22.0", TableOrderActivityTest.printedLine(receipt, "Total amount"));
            assertEquals(9.0, stored(order, "select fPrice from t_order where nProductID=201"), 0.001);
            assertEquals(4.0, stored(order, "select fPrice from t_order where nProductID=203"), 0.001);
            assertEquals(22.0, stored(order, "select sum(fAmount) from T_PRODUCTDOC"), 0.001);

            // Paused from its state on the edit screen: back on the promotions it is no longer running, and Fried rice is 12.00 again.
            tapInList(edit, 0, R.id.tv_promotion_state);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pause).performClick();
            waitUntil(() -> edit.getString(R.string.pos_promotion_operation_success).equals(ShadowToast.getTextOfLatestToast()));
            listScreen.pause().resume();
            waitUntil(() -> running.getAdapter().getItemViewType(1) == com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW);
            // The header and the empty view.
            assertEquals(2, running.getAdapter().getItemCount());
            assertEquals(com.chad.library.adapter.base.BaseQuickAdapter.EMPTY_VIEW, running.getAdapter().getItemViewType(1));
            for (int i = 0; i < categories.getChildCount(); i++) {
                if ("Mains".contentEquals(((TextView) categories.getChildAt(i)).getText())) {
                    categories.getChildAt(i).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            TableOrderActivityTest.tapProduct(order, "Fried rice");
            assertEquals("$12.00", shown(screen, com.ixsalia.tableorder.R.id.sum_amount));
        }
    }

    /** Bo's card given by mistake and taken off again, Ann's card pays: the product discount stays on the lines throughout. */
    @Test
    public void aProductDiscountStaysOnTheLinesWhenAMemberIsAttachedAndTakenOff() throws Exception {
        TableOrderActivityTest.putAccount(10006L, "Member card");
        createMainsDiscount("Mains 20% off", false, "80", create -> { });
        try (ServerSocket printer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<String> received = ShiftDetailsTest.receiptPrinter(printer);
            ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
            long ann = TableOrderActivityTest.putMember(order, "8001", "Ann", 30.0, null);
            TableOrderActivityTest.putMember(order, "8002", "Bo", 30.0, null);
            // Fried rice (12.00) and Noodle soup (15.00), both mains: 9.60 + 12.00.
            TableOrderActivityTest.tapProduct(order, "Fried rice");
            TableOrderActivityTest.tapProduct(order, "Noodle soup");
            View screen = order.getWindow().getDecorView();
            assertEquals("$21.60", shown(screen, com.ixsalia.tableorder.R.id.sum_amount));
            Dialog settle = TableOrderActivityTest.settleByMemberCard(order, "8002");
            String payable = order.getString(com.ixsalia.tableorder.R.string.settle_payable_format, "21.60");
            assertEquals("$21.60", shown(screen, com.ixsalia.tableorder.R.id.sum_amount));
            assertEquals(payable, shown(settle.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.settle_payable));
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_member_delete).performClick();
            assertEquals("$21.60", shown(screen, com.ixsalia.tableorder.R.id.sum_amount));
            assertEquals(payable, shown(settle.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.settle_payable));
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_cancel).performClick();
            settle = TableOrderActivityTest.settleByMemberCard(order, "8001");
            assertEquals(payable, shown(settle.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.settle_payable));
            settle.findViewById(com.ixsalia.tableorder.R.id.settle_submit).performClick();
            TableOrderActivityTest.waitForEmptyCart(order);

            String receipt = ShiftDetailsTest.printed(received);
            assertEquals(receipt, "Fried rice 1 9.60", TableOrderActivityTest.printedLine(receipt, "Fried rice"));
            assertEquals(receipt, "Total amount 21.6", TableOrderActivityTest.printedLine(receipt, "Total amount"));
            assertEquals(9.6, stored(order, "select fPrice from t_order where nProductID=201"), 0.001);
            assertEquals(21.6, stored(order, "select fAccountAmount from T_ACCOUNTDOC where nAccountID=10006"), 0.001);
            assertEquals(8.4, stored(order, "select fAmount from T_BPARTNER where _id=" + ann), 0.001);
        }
    }

    /** Custom valid time: today's weekday unticked in the custom date dialog, the special price is not given today. */
    @Test
    public void aSpecialPriceIsNotGivenOnAWeekdayItDoesNotRun() throws Exception {
        int[] weekdays = {R.id.date_week_0, R.id.date_week_1, R.id.date_week_2, R.id.date_week_3,
                R.id.date_week_4, R.id.date_week_5, R.id.date_week_6};
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        createMainsDiscount("Mains at 10", true, "10", create -> {
            create.findViewById(R.id.tv_promotion_valid_time).performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.body)).performItemClick(1);
            Dialog custom = ShadowDialog.getLatestDialog();
            custom.findViewById(weekdays[today]).performClick();
            custom.findViewById(R.id.date_confirm).performClick();
        });

        // Fried rice (12.00) and Noodle soup (15.00), both mains, keep their prices today.
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        TableOrderActivityTest.tapProduct(order, "Noodle soup");
        assertEquals("$27.00", shown(order.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.sum_amount));
        order.findViewById(com.ixsalia.tableorder.R.id.settlement_button).performClick();
        assertEquals(order.getString(com.ixsalia.tableorder.R.string.settle_payable_format, "27.00"),
                shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), com.ixsalia.tableorder.R.id.settle_payable));
    }

    /** 10 typed as a rate, then the choice reading Special price tapped: Mains at 10 is saved and Fried rice (12.00) is 10.00 in the cart. */
    @Test
    public void aSpecialPriceChosenAfterItsValueIsTypedIsSaved() throws Exception {
        createMainsDiscount("Mains at 10", false, "10", create -> {
            assertEquals("Discount rate", shown(create.getWindow().getDecorView(), R.id.apb_left_radio));
            assertEquals("Special price", shown(create.getWindow().getDecorView(), R.id.apb_right_radio));
            create.findViewById(R.id.apb_right_radio).performClick();
        });
        ExtendedTableOrderActivity order = TableOrderActivityTest.openAfterLogin();
        TableOrderActivityTest.tapProduct(order, "Fried rice");
        assertEquals("$10.00", shown(order.getWindow().getDecorView(), com.ixsalia.tableorder.R.id.sum_amount));
    }

    /** Buy and get free saved with no product types, then with no gift: refused with its message each time. */
    @Test
    public void aBuyAndGetFreeWithNoProductsIsRefused() throws Exception {
        TableOrderActivityTest.putMainsAndCash();
        TableOrderActivityTest.putShopString(2L, 5L, "Drinks");
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = openType(list, 3);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText("Buy 2 get 1");
        create.findViewById(R.id.btn_promotion_save).performClick();
        assertEquals(create.getString(R.string.pos_please_select_product), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> create.findViewById(R.id.btn_promotion_save).isEnabled());
        chooseMains(create);
        ShadowToast.reset();
        create.findViewById(R.id.btn_promotion_save).performClick();
        assertEquals(create.getString(R.string.pos_please_select_product), ShadowToast.getTextOfLatestToast());
        waitUntil(() -> create.findViewById(R.id.btn_promotion_save).isEnabled());
        PromotionDao dao = new PromotionDao(create);
        assertTrue(dao.loadPromotions(true).isEmpty());
        dao.close();
    }

    private static double stored(android.content.Context context, String sql) {
        PromotionDao dao = new PromotionDao(context);
        try (Cursor c = dao.getDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getDouble(0) : -1;
        } finally {
            dao.close();
        }
    }
}
