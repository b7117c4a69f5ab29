package com.ixsalia.tableorder.pos.industry.weiorder;

import static com.ixsalia.tableorder.pos.PosTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.common.ServicesTestBase;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.report.FromMainSetting;
import com.ixsalia.ui.cropper.CropImageActivity;
import com.ixsalia.ui.dialog.TimeSelectDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.database.DatabaseHelper;
import app.oss.download.OssDownloader;
import server.BackendServer;
import server.PosRoutes;

/** The WeChat shop settings, opened from the take-out guide that the ordering screen's take-out button starts. */
@RunWith(RobolectricTestRunner.class)
public class WeshopSettingsActivityTest {

    private static final String CDN = RootUrlParameter.cdnImageUrl;

    @After
    public void stopBackend() {
        BackendServer.stop();
        RootUrlParameter.cdnImageUrl = CDN;
    }

    /** Logs in and opens the WeChat shop settings from the take-out guide. */
    private static WeshopSettingsActivity openSettings() throws Exception {
        PosTestSupport.logIn();
        return reopenSettings();
    }

    private static WeshopSettingsActivity reopenSettings() throws Exception {
        // The table-order screen's take-out button starts the guide from its activity.
        Activity orderScreen = Robolectric.buildActivity(Activity.class).setup().get();
        TakeOutGuideActivity.start(orderScreen);
        TakeOutGuideActivity guide = PosTestSupport.launch(shadowOf(orderScreen).getNextStartedActivity());
        guide.findViewById(R.id.layout_wechat).performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        return PosTestSupport.launch(intent);
    }

    @Test
    public void theShopInformationIsSavedOnTheBackendAndShownAgainForTheNextSave() throws Exception {
        WeshopSettingsActivity settings = openSettings();
        WeshopInfoFragment page = (WeshopInfoFragment) settings.currentFragment;
        // The form is filled on the main thread after the worker sets shopInfo: wait for the loaded name.
        waitUntil(() -> page.content.shopNameLayout.rightEditText.getView().length() > 0);

        page.content.shopNameLayout.rightEditText.getView().setText("Harbour Noodles");
        page.content.addressLayout.rightEditText.getView().setText("2 Harbour Road");
        page.content.shopInfoLayout.rightEditText.getView().setText("Hand-pulled noodles since 1998");
        page.content.contactLayout.rightEditText.getView().setText("13900000001");
        settings.titleBar.saveButton.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("weshop_info"));

        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info");
        assertEquals("Hand-pulled noodles since 1998", saved.get("shop_info"));
        assertEquals("2 Harbour Road", saved.get("detailed_address"));
        assertEquals("Harbour Noodles", saved.get("shop_name"));
        assertEquals("13900000001", saved.get("contact"));

        // Reopened, the form shows what was saved, and saves again.
        WeshopSettingsActivity again = reopenSettings();
        WeshopInfoFragment form = (WeshopInfoFragment) again.currentFragment;
        waitUntil(() -> form.content.shopNameLayout.rightEditText.getView().length() > 0);
        assertEquals("Harbour Noodles", form.content.shopNameLayout.rightEditText.getView().getText().toString());
        assertEquals("13900000001", form.content.contactLayout.rightEditText.getView().getText().toString());
        form.content.addressLayout.rightEditText.getView().setText("3 Harbour Road");
        again.titleBar.saveButton.performClick();
        waitUntil(() -> "3 Harbour Road".equals(((Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info")).get("detailed_address")));
        assertEquals("Harbour Noodles", ((Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info")).get("shop_name"));
        // The page's save ends after the stand-in has it: its spinner hidden and the success told.
        waitUntil(() -> again.titleBar.ivProgress.getVisibility() == View.GONE);
        assertEquals(again.getString(R.string.weshop_save_payment_settings_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNameAndContactSavedOnTheWeshopPageStayTheShopsAfterTheNextLogin() throws Exception {
        WeshopSettingsActivity settings = openSettings();
        WeshopInfoFragment page = (WeshopInfoFragment) settings.currentFragment;
        waitUntil(() -> page.content.shopNameLayout.rightEditText.getView().length() > 0);
        page.content.shopNameLayout.rightEditText.getView().setText("Harbour Noodles");
        page.content.addressLayout.rightEditText.getView().setText("2 Harbour Road");
        page.content.shopInfoLayout.rightEditText.getView().setText("Hand-pulled noodles");
        // An empty contact is refused.
        page.content.contactLayout.rightEditText.getView().setText("");
        settings.titleBar.saveButton.performClick();
        assertEquals(settings.getString(R.string.shop_contact_null), ShadowToast.getTextOfLatestToast());
        page.content.contactLayout.rightEditText.getView().setText("13900000001");
        settings.titleBar.saveButton.performClick();
        waitUntil(() -> settings.getString(R.string.weshop_save_payment_settings_success).equals(ShadowToast.getTextOfLatestToast()));

        // The shop's row, which the next login downloads, keeps them (it went back to Demo Restaurant).
        ServicesTestBase.logIn();
        try (Cursor shop = DatabaseHelper.getInstance(settings.getApplication()).getWritableDatabase().rawQuery("SELECT sShopName, sShopContact FROM t_shop", null)) {
            assertTrue(shop.moveToFirst());
            assertEquals("Harbour Noodles 13900000001", shop.getString(0) + " " + shop.getString(1));
        }
    }

    /** Opens the time wheel of a business-hours field (or its row), moves it to the given time (null keeps the hour shown) and taps OK. */
    public static void pickTime(View field, Integer hour, int minute) {
        field.performClick();
        TimeSelectDialog dialog = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        TimePicker wheel = dialog.findViewById(R.id.time_picker);
        if (hour != null) {
            wheel.setCurrentHour(hour);
        }
        wheel.setCurrentMinute(minute);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void businessHoursPickedOnTheWheelAreSavedAndANoonEndIsTakenUpAtNoon() throws Exception {
        WeshopSettingsActivity settings = openSettings();
        WeshopInfoFragment page = (WeshopInfoFragment) settings.currentFragment;
        waitUntil(() -> page.content.shopNameLayout.rightEditText.getView().length() > 0);
        TextView end = page.content.businessHoursLayout.tvRight.getView();
        // An end before the 09:00 start is refused.
        pickTime(end, 8, 0);
        assertEquals(settings.getString(R.string.pos_business_hours_warning), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        pickTime(end, 12, 0);
        // Picked again, the wheel starts at noon (it started at 00:00): moving the minutes alone gives 12:30.
        pickTime(end, null, 30);
        assertEquals("12:30", end.getText().toString());

        page.content.addressLayout.rightEditText.getView().setText("2 Harbour Road");
        page.content.shopInfoLayout.rightEditText.getView().setText("Hand-pulled noodles");
        settings.titleBar.saveButton.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("weshop_info"));
        assertEquals("09:00-12:30", ((Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info")).get("business_hours"));
        waitUntil(() -> settings.titleBar.ivProgress.getVisibility() == View.GONE);
        assertEquals(settings.getString(R.string.weshop_save_payment_settings_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cover tapped, a photo picked from the gallery and cropped (a first crop cancelled is
     * refused): the cover is uploaded to the image bucket, shown, offered for preview and saved.
     */
    @Test
    public void aCoverPickedAndCroppedIsUploadedShownAndSaved() throws Exception {
        WeshopSettingsActivity settings = openSettings();
        WeshopInfoFragment page = (WeshopInfoFragment) settings.currentFragment;
        waitUntil(() -> page.content.shopNameLayout.rightEditText.getView().length() > 0);
        File bucket = new File(settings.getFilesDir(), "oss/" + OssDownloader.cdnBucketName);
        bucket.mkdirs();
        // The image CDN serves the bucket's files.
        RootUrlParameter.cdnImageUrl = "file://" + bucket.getAbsolutePath() + "/";
        File photo = File.createTempFile("photo", ".png");
        Bitmap.createBitmap(240, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        for (boolean crop : new boolean[]{false, true}) {
            page.content.layout_cover_figure.performClick();
            PosTestSupport.choose(1);
            Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
            shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Intent cropping = shadowOf(settings).getNextStartedActivityForResult().intent;
            CropImageActivity cropper = PosTestSupport.launch(cropping);
            cropper.findViewById(crop ? R.id.Button_crop : R.id.Button_cancel).performClick();
            waitUntil(cropper::isFinishing);
            shadowOf(settings).receiveResult(cropping, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            if (!crop) {
                assertEquals(settings.getString(R.string.pos_crop_picture_fails), ShadowToast.getTextOfLatestToast());
            }
        }
        String cover = RootUrlParameter.cdnImageUrl + "products/1/cover_figure.png";
        waitUntil(() -> page.content.iv_cover_figure.getVisibility() == View.VISIBLE);
        assertTrue(new File(bucket, "products/1/cover_figure.png").exists());
        assertEquals(View.VISIBLE, page.content.iv_cover_figure.getVisibility());
        page.content.layout_cover_figure.performClick();
        PosTestSupport.choose(2);
        assertEquals(cover, shadowOf(settings).getNextStartedActivity().getStringExtra("sImageExtraName"));
        page.content.addressLayout.rightEditText.getView().setText("2 Harbour Road");
        page.content.shopInfoLayout.rightEditText.getView().setText("Hand-pulled noodles");
        page.content.contactLayout.rightEditText.getView().setText("13900000001");
        settings.titleBar.saveButton.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("weshop_info"));
        assertEquals(cover, ((Map<?, ?>) PosRoutes.shopSettings("1").get("weshop_info")).get("cover_figure"));
        waitUntil(() -> settings.titleBar.ivProgress.getVisibility() == View.GONE);
        assertEquals(settings.getString(R.string.weshop_save_payment_settings_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponAddedOnTheMarketingPageIsUploadedAndListed() throws Exception {
        WeshopSettingsActivity settings = openSettings();
        settings.tabMarketing.performClick();
        ShadowLooper.idleMainLooper();
        WeshopMarketingFragment page = (WeshopMarketingFragment) settings.currentFragment;
        page.content.layoutCoupon.getView().performClick();
        WeshopCouponsActivity coupons = PosTestSupport.launch(shadowOf(settings).getNextStartedActivity());

        // The grid's last cell adds a coupon.
        coupons.adapter.getView(coupons.adapter.getCount() - 1, null, coupons.gv).performClick();
        CouponEditDialog dialog = (CouponEditDialog) ShadowDialog.getLatestDialog();
        dialog.etThreshold.setText("100");
        dialog.etDiscount.setText("10");
        dialog.tvConfirm.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("coupons"));

        List<?> saved = (List<?>) PosRoutes.shopSettings("1").get("coupons");
        assertEquals(1, saved.size());
        assertEquals(100.0, ((Number) ((Map<?, ?>) saved.get(0)).get("threshold")).doubleValue(), 0);
        waitUntil(() -> coupons.couponList.size() == 1);
        TextView cell = coupons.adapter.getView(0, null, coupons.gv).findViewById(R.id.tv_value);
        assertEquals(coupons.getString(R.string.weshop_coupon_value, "100", "10"), cell.getText().toString());

        // Edited with an empty discount it is refused; with 15 it is stored.
        coupons.adapter.getView(0, null, coupons.gv).performClick();
        CouponEditDialog edit = (CouponEditDialog) ShadowDialog.getLatestDialog();
        edit.etDiscount.setText("");
        edit.tvConfirm.performClick();
        assertEquals(coupons.getString(R.string.weshop_coupon_discount_empty_tip), ShadowToast.getTextOfLatestToast());
        edit.etDiscount.setText("15");
        edit.tvConfirm.performClick();
        waitUntil(() -> ((Number) ((Map<?, ?>) ((List<?>) PosRoutes.shopSettings("1").get("coupons")).get(0)).get("discount")).doubleValue() == 15);
        waitUntil(() -> coupons.couponList.get(0).getDiscount() == 15);
        edit.tvDelete.performClick();
        waitUntil(() -> ((List<?>) PosRoutes.shopSettings("1").get("coupons")).isEmpty());
        // The screen's delete ends after the stand-in has it: the deletion told.
        waitUntil(() -> coupons.getString(R.string.weshop_settings_delete_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The WeChat shop marketing page, from the main settings' take-out page, once its load has answered. */
    private static WeshopMarketingFragment marketingPage() throws Exception {
        WeshopSettingsActivity settings = FromMainSetting.openRow(11, R.id.wei_order_manage_l);
        settings.tabMarketing.performClick();
        ShadowLooper.idleMainLooper();
        WeshopMarketingFragment page = (WeshopMarketingFragment) settings.currentFragment;
        waitUntil(() -> page.content.ivProgress.getView().getVisibility() == View.GONE);
        return page;
    }

    @Test
    public void aMinimumOrDeliveryFeeOfOnlyADecimalPointIsRefused() throws Exception {
        PosTestSupport.logIn();
        WeshopMarketingFragment page = marketingPage();
        page.content.layoutStartPrice.rightEditText.getView().setText(".");
        ((WeshopSettingsActivity) page.getActivity()).titleBar.saveButton.performClick();
        assertEquals(page.getString(R.string.takeout_marketing_null_start_price), ShadowToast.getTextOfLatestToast());
        page.content.layoutStartPrice.rightEditText.getView().setText("20");
        page.content.layoutDeliverPrice.rightEditText.getView().setText(".");
        ((WeshopSettingsActivity) page.getActivity()).titleBar.saveButton.performClick();
        assertEquals(page.getString(R.string.takeout_marketing_null_deliver_price), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewShopsMinimumAndDeliveryFeeAreSavedOnTheBackend() throws Exception {
        PosTestSupport.logIn();
        // A shop that has saved none yet: the form is shown to fill in (it showed only the refresh row after a failed load).
        WeshopMarketingFragment page = marketingPage();
        assertEquals(View.VISIBLE, page.content.scrollView.getView().getVisibility());
        page.content.layoutStartPrice.rightEditText.getView().setText("20");
        page.content.layoutDeliverPrice.rightEditText.getView().setText("5");
        page.content.layoutDeliverTime.rightEditText.getView().setText("30");
        // A WeChat discount of 0 is refused; 90 is saved.
        page.content.layoutWechatDiscount.rightEditText.getView().setText("0");
        ((WeshopSettingsActivity) page.getActivity()).titleBar.saveButton.performClick();
        assertEquals(page.getString(R.string.takeout_marketing_invalid_discount), ShadowToast.getTextOfLatestToast());
        page.content.layoutWechatDiscount.rightEditText.getView().setText("90");
        ((WeshopSettingsActivity) page.getActivity()).titleBar.saveButton.performClick();
        waitUntil(() -> page.getString(R.string.weshop_save_payment_settings_success).equals(ShadowToast.getTextOfLatestToast()));

        Map<?, ?> saved = (Map<?, ?>) PosRoutes.shopSettings("1").get("payment_settings");
        assertEquals("20.0 5.0 90.0", ((Number) saved.get("start_price")).doubleValue() + " "
                + ((Number) saved.get("amount")).doubleValue() + " " + ((Number) saved.get("discount")).doubleValue());
        // Then a coupon added from the page's coupon row, uploaded at once.
        page.content.layoutCoupon.getView().performClick();
        WeshopCouponsActivity coupons = PosTestSupport.launch(shadowOf(page.getActivity()).getNextStartedActivity());
        coupons.adapter.getView(coupons.adapter.getCount() - 1, null, coupons.gv).performClick();
        CouponEditDialog dialog = (CouponEditDialog) ShadowDialog.getLatestDialog();
        dialog.etThreshold.setText("100");
        dialog.etDiscount.setText("10");
        dialog.tvConfirm.performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("coupons") && coupons.couponList.size() == 1);

        // Reopened, the page shows all of it (the coupon was missing: read from the saved settings, not the coupons uploaded).
        WeshopMarketingFragment again = marketingPage();
        assertEquals("20.0 5.0", again.content.layoutStartPrice.rightEditText.getView().getText() + " "
                + again.content.layoutDeliverPrice.rightEditText.getView().getText());
        assertEquals(again.getString(R.string.weshop_coupon_value, "100", "10"), again.content.layoutCoupon.centerText.getView().getText().toString());
    }

    @Test
    public void theBindingsReceiptAndPushSwitchesAreSavedOnTheBackend() throws Exception {
        PosTestSupport.logIn();
        // The main settings' WeChat page (SettingWechatsFragment) has the binding row.
        WeChatWeshopBindingActivity binding = FromMainSetting.openRow(8, R.id.pos_layout_binding_l);
        waitUntil(() -> binding.presenter.binding != null);

        binding.content.appendToReceiptCheck.performClick();
        binding.content.orderPushSwitch.performClick();
        binding.findViewById(R.id.title_right_text).performClick();
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("official_account"));

        Map<?, ?> account = (Map<?, ?>) PosRoutes.shopSettings("1").get("official_account");
        assertEquals(Boolean.TRUE, account.get("order_push"));
        assertEquals(Boolean.FALSE, account.get("payment_push"));
        waitUntil(() -> PosRoutes.shopSettings("1").containsKey("payment_settings"));
        assertEquals(Boolean.TRUE, ((Map<?, ?>) PosRoutes.shopSettings("1").get("payment_settings")).get("append_to_receipt"));
        // The screen's save ends after the stand-in has it: its progress hidden, the switches kept as saved.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(binding.presenter.isChanged());
    }
}
