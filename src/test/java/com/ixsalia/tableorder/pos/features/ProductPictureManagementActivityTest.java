package com.ixsalia.tableorder.pos.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.tableorder.pos.PosTestSupport;
import com.ixsalia.tableorder.pos.industry.setting.MainSetting;
import com.ixsalia.tableorder.setting.IndustrySettingIntent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import app.oss.download.OssDownloader;
import server.BackendServer;

/** The WeChat settings page's product pictures: a product's detail text saved and the product taken off the WeChat menu. */
@RunWith(RobolectricTestRunner.class)
public class ProductPictureManagementActivityTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Logs in and opens the screen as the WeChat settings page's product picture row does. */
    private static ProductPictureManagementActivity open() throws Exception {
        PosTestSupport.logIn();
        MainSetting settings = Robolectric.buildActivity(MainSetting.class).setup().get();
        new IndustrySettingIntent(settings, ProductPictureManagementActivity.class, null).onClick(null);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        return PosTestSupport.launch(intent);
    }

    @Test
    public void aProductsDetailIsSavedAndItIsTakenOffTheWechatMenu() throws Exception {
        ProductPictureManagementActivity activity = open();
        GridView grid = activity.findViewById(R.id.product_grid);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) activity.findViewById(R.id.product_query_et)).setText("rice");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Fried rice", ((TextView) row.findViewById(R.id.product_name)).getText().toString());

        row.performClick();
        PosTestSupport.choose(1);
        Dialog detail = ShadowDialog.getLatestDialog();
        ((EditText) detail.findViewById(R.id.product_details)).setText("  Egg fried rice with spring onion ");
        detail.findViewById(R.id.save).performClick();

        grid.getAdapter().getView(0, null, grid).performClick();
        PosTestSupport.choose(0);
        row = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, row.findViewById(R.id.product_off).getVisibility());

        DiscountDao dao = new DiscountDao(activity);
        HashMap<String, String> stored = dao.queryPictureProducts(null, "Fried rice").get(0);
        dao.close();
        assertEquals("Egg fried rice with spring onion", stored.get("detail"));
        assertEquals("0", stored.get("wechat"));
    }

    @Test
    public void aPickedPhotoIsUploadedAndBecomesTheProductsImage() throws Exception {
        ProductPictureManagementActivity activity = open();
        // The image bucket, as the storage service (its stand-in keeps buckets as folders) has it.
        new File(activity.getFilesDir(), "oss/" + OssDownloader.cdnBucketName).mkdirs();
        GridView grid = activity.findViewById(R.id.product_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.product_upload_txt).performClick();
        PosTestSupport.choose(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        String productId = ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("id").toString();
        String image = "";
        for (int i = 0; i < 100 && image.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            DiscountDao dao = new DiscountDao(activity);
            image = dao.queryPictureProducts(null, null).get(0).get("image");
            dao.close();
        }
        assertTrue(image, image.contains("product/") && image.contains(productId + "_"));
    }

    @Test
    public void aPhotoStaysWithItsProductWhenAnotherProductIsTappedDuringTheUpload() throws Exception {
        ProductPictureManagementActivity activity = open();
        new File(activity.getFilesDir(), "oss/" + OssDownloader.cdnBucketName).mkdirs();
        GridView grid = activity.findViewById(R.id.product_grid);
        String productA = ((HashMap<?, ?>) grid.getAdapter().getItem(0)).get("id").toString();
        String imageB = ((HashMap<?, ?>) grid.getAdapter().getItem(1)).get("image").toString();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.product_upload_txt).performClick();
        PosTestSupport.choose(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Before the first upload's result is handled on the main looper, the next product's upload prompt is tapped.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.product_upload_txt).performClick();

        ArrayList<HashMap<String, String>> stored = new ArrayList<>();
        for (int i = 0; i < 100 && (stored.isEmpty() || stored.get(0).get("image").isEmpty()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            DiscountDao dao = new DiscountDao(activity);
            stored = dao.queryPictureProducts(null, null);
            dao.close();
        }
        String imageA = stored.get(0).get("image");
        assertTrue(imageA, imageA.contains("product/") && imageA.contains(productA + "_"));
        assertEquals(imageB, stored.get(1).get("image"));
    }
}
