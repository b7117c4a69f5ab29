package com.ixsalia.promotion;

import com.ixsalia.common.ServicesTestBase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsalia.entity.PromotionEntity;
import com.ixsalia.member.MemberTest;
import com.ixsalia.promotion.dao.PromotionDao;
import com.ixsalia.promotion.ui.PromotionCreateActivity;
import com.ixsalia.promotion.ui.PromotionListActivity;
import com.ixsalia.takeaway.TakeOutOrderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;


/** Promotions from the main settings' product group: an order discount created, saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest extends ServicesTestBase {

    /** Opens the promotions, taps the first type (order discount) and @return its create screen. */
    private static PromotionCreateActivity openOrderDiscounts(PromotionListActivity list) {
        RecyclerView types = list.findViewById(R.id.rcv_promotion_type);
        types.measure(0, 0);
        types.layout(0, 0, 900, 600);
        types.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PromotionCreateActivity.class, create).setup().get();
    }

    private static PromotionCreateActivity createOrderDiscount(PromotionListActivity list, String name, String discount) throws Exception {
        PromotionCreateActivity create = openOrderDiscounts(list);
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
        TakeOutOrderTest.waitUntil(() -> create.getString(R.string.pos_promotion_create_save_success).equals(ShadowToast.getTextOfLatestToast()));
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
        TakeOutOrderTest.waitUntil(() -> ing.getAdapter().getItemCount() == 2);
        ing.measure(0, 0);
        ing.layout(0, 0, 900, 600);
        TextView name = ing.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_promotion_name);
        assertEquals("Lunch 10% off", name.getText().toString());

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
}
