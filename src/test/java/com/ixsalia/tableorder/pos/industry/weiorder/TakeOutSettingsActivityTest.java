package com.ixsalia.tableorder.pos.industry.weiorder;

import static com.ixsalia.tableorder.pos.PosTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.PosRoutes;

/**
 * The take-out marketing and payment-settings screens (no route: nothing in the app starts them),
 * saved through the backend stand-in and shown again when opened anew.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeOutSettingsActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static <T extends android.app.Activity> T open(Class<T> screen) throws Exception {
        return PosTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void marketingValuesAreSavedAndShownAgain() throws Exception {
        PosTestSupport.logIn();
        TakeOutMarketingActivity screen = open(TakeOutMarketingActivity.class);
        // The loaded values show once the load task has drawn them.
        waitUntil(() -> screen.content.startPriceLayout.rightEditText.getView().length() > 0);

        screen.content.startPriceLayout.rightEditText.getView().setText("30");
        screen.content.wechatDiscountLayout.rightEditText.getView().setText("90");
        screen.content.orderDiscountLayout.rightEditText.getView().setText("85");
        screen.titleBar.saveButton.performClick();
        waitUntil(screen::isFinishing);

        assertEquals(30.0, ((Number) ((Map<?, ?>) PosRoutes.shopSettings("1").get("payment_settings")).get("start_price")).doubleValue(), 0);
        TakeOutMarketingActivity again = open(TakeOutMarketingActivity.class);
        waitUntil(() -> again.content.startPriceLayout.rightEditText.getView().length() > 0);
        assertEquals("30.0", again.content.startPriceLayout.rightEditText.getView().getText().toString());
        assertEquals("90.0", again.content.wechatDiscountLayout.rightEditText.getView().getText().toString());
        assertEquals("85.0", again.content.orderDiscountLayout.rightEditText.getView().getText().toString());
    }

    @Test
    public void savingTheMarketingValuesKeepsCashPaymentOn() throws Exception {
        PosTestSupport.logIn();
        OrderPaymentSettings kept = new OrderPaymentSettings("1");
        kept.setCashEnabled(true);
        assertTrue(SettingsRepository.getInstance(RuntimeEnvironment.getApplication()).saveOrderPaymentSettings(kept));
        TakeOutMarketingActivity screen = open(TakeOutMarketingActivity.class);
        waitUntil(() -> screen.content.startPriceLayout.rightEditText.getView().length() > 0);

        screen.content.orderDiscountLayout.rightEditText.getView().setText("85");
        screen.titleBar.saveButton.performClick();
        waitUntil(screen::isFinishing);

        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("order_payment_settings");
        assertEquals(85.0, ((Number) saved.get("discount")).doubleValue(), 0);
        assertEquals(Boolean.TRUE, saved.get("cash_enabled"));
    }

    @Test
    public void paymentSwitchesAreSavedAndShownAgain() throws Exception {
        PosTestSupport.logIn();
        TakeOutPaymentSettingsActivity screen = open(TakeOutPaymentSettingsActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !loading.isShowing());

        // A tap on a row switches its checkbox.
        screen.content.wechatPaymentLayout.getView().performClick();
        screen.content.orderWechatLayout.getView().performClick();
        screen.titleBar.saveButton.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("order_payment_settings"));

        assertEquals(Boolean.TRUE, ((Map<?, ?>) PosRoutes.shopSettings("1").get("payment_settings")).get("wechat_pay_enabled"));
        TakeOutPaymentSettingsActivity again = open(TakeOutPaymentSettingsActivity.class);
        CheckBox wechat = again.content.wechatPaymentLayout.checkBox.getView();
        CheckBox orderWechat = again.content.orderWechatLayout.checkBox.getView();
        waitUntil(wechat::isChecked);
        assertTrue(wechat.isChecked());
        assertTrue(orderWechat.isChecked());
    }

    /** The backend does not answer: the payment switches show the payment settings kept on this device. */
    @Test
    public void paymentSwitchesKeptOnTheDeviceShowWhenTheBackendDoesNotAnswer() throws Exception {
        PosTestSupport.logIn();
        PaymentSettings kept = new PaymentSettings();
        kept.setArrivalPayEnabled(true);
        kept.setWechatPayEnabled(true);
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setPaymentSettings(kept.toJson().toString());
        preferences.close();
        BackendServer.stop();

        TakeOutPaymentSettingsActivity screen = open(TakeOutPaymentSettingsActivity.class);
        String failed = screen.getString(com.ixsalia.tableorder.R.string.weshop_get_payment_settings_failed);
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(screen.content.arrivalPaymentLayout.checkBox.getView().isChecked());
        assertTrue(screen.content.wechatPaymentLayout.checkBox.getView().isChecked());
    }
}
