package com.ixsalia.tableorder.pos.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.models.ShopModel;
import com.ixsalia.smartorder.login.AgreementActivity;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.main.ExtendedTableOrderActivity;
import com.ixsalia.tableorder.pos.PosTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The first-run shop setup that the agreement's button opens for a shop whose information is incomplete. */
@RunWith(RobolectricTestRunner.class)
public class InitialSettingsActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    @Test
    public void theSetupIsSavedAndLeadsToTheMainScreen() throws Exception {
        PosTestSupport.logIn();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        ((Button) agreement.findViewById(R.id.bt_agree)).performClick();
        Intent next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(InitialSettingsActivity.class.getName(), next.getComponent().getClassName());

        InitialSettingsActivity setup = PosTestSupport.launch(next);
        setup.container.shopInfoSection.shopTitleLayout.editText.getView().setText("Harbour Noodles");
        setup.container.shopInfoSection.shopTypeLayout.getView().performClick();
        PosTestSupport.choose(0);
        setup.container.shopInfoSection.shopIndustryLayout.getView().performClick();
        PosTestSupport.choose(0);
        setup.container.nextButton.getView().performClick();
        assertEquals(InitialSettingsActivity.ADDRESS, setup.curPosition);

        setup.container.addressSection.addressSelector.provinceView.getView().performClick();
        PosTestSupport.choose(0);
        setup.container.addressSection.detailedAddress.editText.getView().setText("2 Harbour Road");
        setup.container.nextButton.getView().performClick();
        assertEquals(InitialSettingsActivity.SETTLE_APPROACH, setup.curPosition);

        setup.container.settleApproachSection.beforeMealLayout.getView().performClick();
        setup.container.nextButton.getView().performClick();

        assertEquals(ExtendedTableOrderActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        ShopModel.ShopInfo saved = new ShopModel(setup).getShopInfo();
        assertEquals("Harbour Noodles", saved.shopName);
        assertEquals("2 Harbour Road", saved.address);

        // sent to the backend, the shop keeps its name and province after a new login
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ShopInfoUploadThread) {
                thread.join(60_000);
            }
        }
        ServicesTestBase.logIn();
        ServicesTestBase.waitUntil(() -> new ShopModel(setup).getShopInfo() != null);
        saved = new ShopModel(setup).getShopInfo();
        assertEquals("Harbour Noodles", saved.shopName);
        assertEquals(setup.mPresenter.getProvince().getName(), saved.province);
    }
}
