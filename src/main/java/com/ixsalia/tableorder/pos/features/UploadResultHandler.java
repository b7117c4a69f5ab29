/*
 * Handles the message from UploadPhotoThread on the handler's thread and updates the row views in
 * msg.obj. what 1 records the CDN image URL for the product carried in the message, invalidates
 * Picasso's cache for that URL and reloads the product data. A failed save, what -1 for no network
 * and any other value all hide the loading indicator and image and show the upload prompt again;
 * the last two also show a toast.
 */
package com.ixsalia.tableorder.pos.features;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.product.models.DiscountDao;
import com.ixsalia.tableorder.R;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.squareup.picasso.Picasso;

class UploadResultHandler extends Handler{

    final ProductPictureManagementActivity activity;
    UploadResultHandler(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        //上传完成后，根据结果更新上传按钮的显示
        ProductPictureManagementActivity.ProductAdapter.ViewHolder viewHolder = (ProductPictureManagementActivity.ProductAdapter.ViewHolder) msg.obj;
        switch (msg.what) {
            //网络异常
            case -1:
                Toast.makeText(activity, activity.getString(R.string.wechat_product_photo_upload_fail_network), Toast.LENGTH_SHORT).show();
                viewHolder.product_loading.setVisibility(View.GONE);
                viewHolder.product_upload_txt.setVisibility(View.VISIBLE);
                viewHolder.productImage.setVisibility(View.GONE);
                break;
            case 1:
                //上传成功保存图片地址，清除图片缓存
                DiscountDao dao = new DiscountDao(activity);
                // The uploaded product and key come with the message; the activity's may belong to a later click.
                String productId = msg.getData().getString("productId");
                String imageNetPath = msg.getData().getString("imageNetPath");
                // The stored URL is cdnImageUrl followed by the object key. A null productId skips
                // the save and falls through to the failure views instead of throwing in
                // parseLong.
                if (productId != null && dao.updateProductPhoto(Long.parseLong(productId), RootUrlParameter.cdnImageUrl + imageNetPath)) {
                    // Invalidating the URL drops Picasso's cached copy, so a photo replaced under
                    // an unchanged key is fetched again.
                    Picasso.with(activity.getActivity()).invalidate(RootUrlParameter.cdnImageUrl + imageNetPath);
                    activity.updateProductData();
                } else {
                    //保存失败后，显示
                    viewHolder.product_loading.setVisibility(View.GONE);
                    viewHolder.product_upload_txt.setVisibility(View.VISIBLE);
                    viewHolder.productImage.setVisibility(View.GONE);
                }
                dao.close();
                break;
            // Covers what 0, the failure with a network available, and any unexpected value.
            default:
                Toast.makeText(activity, activity.getString(R.string.wechat_product_photo_upload_fail), Toast.LENGTH_SHORT).show();
                viewHolder.product_loading.setVisibility(View.GONE);
                viewHolder.product_upload_txt.setVisibility(View.VISIBLE);
                viewHolder.productImage.setVisibility(View.GONE);
                break;
        }
        super.handleMessage(msg);
    }
}
