package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.product.models.ProductAddon;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

/** An attribute chosen for a cart line in the attribute screen, started as the cart starts it. */
@RunWith(RobolectricTestRunner.class)
public class ProductAttributeGroupTest {

    @Before
    public void start() throws Exception {
        FromMainSetting.startApp();
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private static CompoundButton findCheckBox(View view, long attributeId) {
        Object id = view.getTag(R.id.item_attribute_id);
        if (view instanceof CompoundButton && id != null && ((Number) id).longValue() == attributeId) {
            return (CompoundButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CompoundButton found = findCheckBox(((ViewGroup) view).getChildAt(i), attributeId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aChosenAddPriceAttributeRaisesTheLinesPrice() throws Exception {
        AttributeDao attributes = new AttributeDao(RuntimeEnvironment.getApplication());
        long large = attributes.addAttribute("Large", 0, 2, "", "");
        attributes.close();
        CartItem line = new CartItem(7, "Noodles", 10);
        line.refreshPricing();
        assertEquals(10, line.getAmount(), 0.001);

        Intent starter = ProductAttributeGroupActivity.getStarter(RuntimeEnvironment.getApplication(), line.name,
                line.typeID, line.getVariantId(), line.getPortions(), line.getAttributeIds(), line.getAttributes());
        ProductAttributeGroupActivity screen = Robolectric.buildActivity(ProductAttributeGroupActivity.class, starter).setup().get();
        View root = screen.getWindow().getDecorView();
        CompoundButton box = null;
        for (int i = 0; i < 100 && box == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            box = findCheckBox(root, large);
        }
        box.performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        HashMap<Long, Integer> chosen = (HashMap<Long, Integer>) shadowOf(screen).getResultIntent()
                .getSerializableExtra(ProductAttributeGroupActivity.KEY_ATTRIBUTE_SELECTION);
        assertEquals(Integer.valueOf(1), chosen.get(large));

        // the cart line takes the chosen attributes and prices them
        attributes = new AttributeDao(RuntimeEnvironment.getApplication());
        ArrayList<ProductAddon> addons = attributes.queryByIds(chosen.keySet());
        attributes.close();
        for (ProductAddon addon : addons) {
            addon.qty = chosen.get(addon.id);
        }
        line.setAttributes(addons);
        line.refreshPricing();
        assertEquals(12, line.getAmount(), 0.001);
    }
}
