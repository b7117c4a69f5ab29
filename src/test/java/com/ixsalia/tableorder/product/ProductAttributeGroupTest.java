package com.ixsalia.tableorder.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.entity.CartItem;
import com.ixsalia.product.models.AttributeDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.main.TableOrderActivityTest;
import com.ixsalia.tableorder.report.FromMainSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * Attributes added and deleted in the main settings' attribute list, and chosen for a cart line in the
 * attribute screen, started as the cart starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAttributeGroupTest {

    /** The screen the login opened (the table-order screen). */
    private Intent afterLogin;

    @Before
    public void start() throws Exception {
        afterLogin = FromMainSetting.startApp();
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

    /** The row of the settings list (not in select mode) that shows this name, or null. */
    private static View rowNamed(View view, String name) {
        if (view.getTag(R.id.item_attribute_group_entity) != null
                && name.contentEquals(((TextView) view.getTag(R.id.item_attribute_group_name_view)).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowNamed(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the title bar's add, fills the attribute dialog with the type of that button and confirms it. */
    private static Dialog add(ProductAttributeGroupActivity list, String name, String price, int type) {
        list.titleBar.rightText.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.attr_edit_type_group)).check(type);
        ((TextView) dialog.findViewById(R.id.attr_edit_name_input)).setText(name);
        ((TextView) dialog.findViewById(R.id.attr_edit_value_input)).setText(price);
        dialog.findViewById(R.id.attr_edit_confirm_button).performClick();
        return dialog;
    }

    private static ProductAttributeGroupActivity openAttributeList() throws Exception {
        return FromMainSetting.open(1, R.string.main_setting_item_product_attributes);
    }

    @Test
    public void attributesAddedInTheSettingsAreListedAndChosenForACartLineRaiseItsPrice() throws Exception {
        ProductAttributeGroupActivity list = openAttributeList();
        View root = list.getWindow().getDecorView();
        // The empty list's hint, once the presenter's load has answered.
        ServicesTestBase.waitUntil(() -> list.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        // a nameless attribute is refused and the dialog stays open
        Dialog refused = add(list, "", "1", R.id.attr_edit_type_add);
        assertTrue(refused.isShowing());
        assertEquals(list.getString(R.string.attr_edit_name_empty), ShadowToast.getTextOfLatestToast());
        refused.dismiss();
        add(list, "Large", "2", R.id.attr_edit_type_add);
        ServicesTestBase.waitUntil(() -> rowNamed(root, "Large") != null);
        add(list, "Extra egg", "1.5", R.id.attr_edit_type_taste);
        ServicesTestBase.waitUntil(() -> rowNamed(root, "Extra egg") != null);
        assertEquals(View.GONE, list.findViewById(R.id.tv_no_data).getVisibility());
        long large = (Long) rowNamed(root, "Large").getTag(R.id.item_attribute_id);
        long egg = (Long) rowNamed(root, "Extra egg").getTag(R.id.item_attribute_id);
        // Large edited from its row: an emptied name refused, then its price raised to 3
        rowNamed(root, "Large").performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.attr_edit_name_input)).setText("");
        edit.findViewById(R.id.attr_edit_confirm_button).performClick();
        assertEquals(list.getString(R.string.attr_edit_name_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.attr_edit_name_input)).setText("Large");
        ((TextView) edit.findViewById(R.id.attr_edit_value_input)).setText("3");
        edit.findViewById(R.id.attr_edit_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isShowing());
        assertEquals(large, ((Long) rowNamed(root, "Large").getTag(R.id.item_attribute_id)).longValue());

        // the cart's Fried rice (12) takes them from its attribute button, in the screen the cart starts
        ExtendedTableOrderActivity cart = Robolectric.buildActivity(ExtendedTableOrderActivity.class, afterLogin).setup().get();
        TableOrderActivityTest.tapProduct(cart, "Fried rice");
        cart.findViewById(R.id.attribute_button).performClick();
        Intent starter = shadowOf(cart).getNextStartedActivityForResult().intent;
        ProductAttributeGroupActivity screen = Robolectric.buildActivity(ProductAttributeGroupActivity.class, starter).setup().get();
        View selectRoot = screen.getWindow().getDecorView();
        ServicesTestBase.waitUntil(() -> findCheckBox(selectRoot, large) != null && findCheckBox(selectRoot, egg) != null);
        findCheckBox(selectRoot, large).performClick();
        findCheckBox(selectRoot, egg).performClick();
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(cart).receiveResult(starter, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        CartItem line = (CartItem) ((ListView) cart.findViewById(R.id.selected_list)).getItemAtPosition(
                ((ListView) cart.findViewById(R.id.selected_list)).getHeaderViewsCount());
        assertEquals(2, line.getAttributes().size());
        assertEquals(16.5, line.getAmount(), 0.001);
        assertEquals("$16.50", ((TextView) cart.findViewById(R.id.sum_amount)).getText().toString());
    }

    @Test
    public void anAttributeIsDeletedOnlyOnceTheDeletionIsConfirmed() throws Exception {
        ProductAttributeGroupActivity list = openAttributeList();
        View root = list.getWindow().getDecorView();
        add(list, "Spicy", "0", R.id.attr_edit_type_taste);
        ServicesTestBase.waitUntil(() -> rowNamed(root, "Spicy") != null);

        rowNamed(root, "Spicy").performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        edit.findViewById(R.id.attr_edit_delete_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.confirm_cancel).performClick();
        assertTrue(edit.isShowing());
        assertNotNull(rowNamed(root, "Spicy"));

        edit.findViewById(R.id.attr_edit_delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.isShowing());
        assertNull(rowNamed(root, "Spicy"));
        AttributeDao attributes = new AttributeDao(RuntimeEnvironment.getApplication());
        assertTrue(attributes.queryAttributeList("Spicy", null, null, null, true).isEmpty());
        attributes.close();
    }
}
