package com.ixsalia.promotion;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.ui.PromotionCreateActivity;
import com.ixsalia.promotion.ui.PromotionListActivity;
import com.ixsalia.promotion.ui.ProductTypePromotionActivity;
import com.ixsalia.product.models.Product;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.takeaway.TakeOutOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Promotions from the main settings' product group: an order discount created, saved and listed; a product discount in the cart. */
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
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

        PromotionDao dao = new PromotionDao(create);
        List<PromotionEntity> running = dao.loadPromotions(false);
        dao.close();
        assertEquals(1, running.size());
        assertEquals("Lunch 10% off", running.get(0).getName());
        assertEquals(90.0, running.get(0).getDiscount(), 0.001);

        // Back on the promotions screen the running list shows it.
        PromotionListActivity again = Robolectric.buildActivity(PromotionListActivity.class).setup().get();
        RecyclerView ing = again.findViewById(R.id.rcv_promotion_list);
        waitUntil(() -> ing.getAdapter().getItemCount() == 2);
        ing.measure(0, 0);
        ing.layout(0, 0, 900, 600);
        TextView name = ing.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_promotion_name);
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

    @Test
    public void aProductDiscountLowersTheProductsPriceInTheCart() throws Exception {
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class,
                MemberTest.openFromMainSettings(com.ixsalia.tableorder.R.string.main_setting_group_product, R.string.pos_title_promotion)).setup().get();
        PromotionCreateActivity create = openType(list, 2);
        create.findViewById(R.id.btn_create_promotion).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_name)).setText("Dishes 20% off");
        create.findViewById(R.id.apb_left_radio).performClick();
        ((TextView) create.findViewById(R.id.et_promotion_discount)).setText("80");
        // The applicable goods: the Dishes category, chosen in the product type screen.
        create.findViewById(R.id.tv_promotion_goods).performClick();
        ProductTypePromotionActivity types = Robolectric.buildActivity(ProductTypePromotionActivity.class,
                shadowOf(create).getNextStartedActivity()).setup().get();
        RecyclerView typeList = types.findViewById(R.id.body);
        waitUntil(() -> typeList.getAdapter().getItemCount() == 1);
        typeList.measure(0, 0);
        typeList.layout(0, 0, 900, 600);
        View row = typeList.findViewHolderForAdapterPosition(0).itemView;
        long now = SystemClock.uptimeMillis();
        typeList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, row.getTop() + 10, 0));
        typeList.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 100, row.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        types.findViewById(com.ixsalia.tableorder.R.id.title_right_text).performClick();
        shadowOf(create).receiveResult(new Intent(create, ProductTypePromotionActivity.class),
                shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        create.findViewById(R.id.btn_promotion_save).performClick();
        waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(create.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

        // Fried rice (12.00, a dish) tapped in the table-order screen costs 9.60 in the cart.
        ExtendedTableOrderActivity order = Robolectric.buildActivity(ExtendedTableOrderActivity.class).setup().get();
        GridView grid = order.findViewById(com.ixsalia.tableorder.R.id.product_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Fried rice".equals(((Product) grid.getAdapter().getItem(i)).name)) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        String total = ((TextView) order.findViewById(com.ixsalia.tableorder.R.id.sum_amount)).getText().toString();
        assertTrue(total, total.contains("9.6"));
    }
}
