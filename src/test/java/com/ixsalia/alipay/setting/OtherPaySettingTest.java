package com.ixsalia.alipay.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.payment.R;
import com.ixsalia.util.IxsaliaPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Other payment types (nothing in the code starts it, so it opens directly): a coupon pay type switched on, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
public class OtherPaySettingTest extends ServicesTestBase {

    @Test
    public void aCouponPayTypeIsSavedAndReadBack() throws Exception {
        logIn();
        OtherPaySettingActivity settings = Robolectric.buildActivity(OtherPaySettingActivity.class).setup().get();
        View meituanMark = settings.contentContainer.layout_alipay_meituan_coupons.selectedView.getView();
        assertEquals(View.GONE, meituanMark.getVisibility());
        settings.contentContainer.layout_alipay_meituan_coupons.getView().performClick();
        assertEquals(View.VISIBLE, meituanMark.getVisibility());
        settings.findViewById(R.id.title_right_text).performClick();
        assertTrue(settings.isFinishing());
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(settings);
        assertTrue(preferences.isMeiTuanCouponsEnabled());
        preferences.close();

        OtherPaySettingActivity again = Robolectric.buildActivity(OtherPaySettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.contentContainer.layout_alipay_meituan_coupons.selectedView.getView().getVisibility());
        assertEquals(View.GONE, again.contentContainer.layout_alipay_dzdp_coupons.selectedView.getView().getVisibility());
    }
}
