package com.ixsalia.tableorder.pos.industry.weiorder;

import static com.ixsalia.tableorder.pos.PosTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.PosRoutes;

/**
 * The payment-settings pages that nothing in the app creates (QR-ordering marketing, the WeChat
 * shop's payment settings): the test hosts each as a settings container would.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentSettingsPagesTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    private static <T extends Fragment> T host(T page) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static QrorderMarketingFragment host() throws InterruptedException {
        QrorderMarketingFragment page = host(new QrorderMarketingFragment());
        // The loaded settings show once the load task has drawn them.
        waitUntil(() -> page.content.layoutDiscount.rightEditText.getView().length() > 0);
        return page;
    }

    @Test
    public void theDiscountIsSavedAndTheLastPaymentApproachStaysOn() throws Exception {
        PosTestSupport.logIn();
        QrorderMarketingFragment page = host();

        // Offline WeChat is the only WeChat approach on: switching it off is refused.
        page.content.offlineWechatLayout.getView().performClick();
        assertTrue(page.content.offlineWechatLayout.checkBox.getView().isChecked());

        page.content.layoutDiscount.rightEditText.getView().setText("88");
        page.save();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("order_payment_settings"));
        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("order_payment_settings");
        assertEquals(88.0, ((Number) saved.get("discount")).doubleValue(), 0);
        assertEquals(Boolean.TRUE, saved.get("online_enabled"));

        QrorderMarketingFragment again = host();
        assertEquals("88.0", again.content.layoutDiscount.rightEditText.getView().getText().toString());
    }

    @Test
    public void theWeshopPaymentPageShowsTheSettingsKeptOnTheBackend() throws Exception {
        PosTestSupport.logIn();
        PaymentSettings kept = new PaymentSettings();
        kept.setStartPrice(25);
        kept.setAppendToReceipt(true);
        assertTrue(SettingsRepository.getInstance(RuntimeEnvironment.getApplication()).saveSettings(kept));

        WeshopPaymentSettingsFragment page = host(new WeshopPaymentSettingsFragment());
        waitUntil(() -> page.content.startPriceLayout.rightEditText.getView().length() > 0);
        assertEquals("25.0", page.content.startPriceLayout.rightEditText.getView().getText().toString());
        assertTrue(page.content.arrivalPayLayout.checkBox.getView().isChecked());
    }
}
