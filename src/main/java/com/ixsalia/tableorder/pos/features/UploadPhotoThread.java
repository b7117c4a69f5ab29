/*
 * Background thread that uploads the clicked product's cached photo to the CDN bucket through
 * OssDownloader and reports to the activity's showUploadViewHandler. The product id and object key
 * are captured in the constructor, so the thread has to be built on the click it serves. They
 * travel in the message data, with the row's view holder in obj. what is 1 on success, 0 on
 * failure with a network, and -1 without one.
 */
package com.ixsalia.tableorder.pos.features;

import android.os.Message;

import app.oss.download.OssDownloader;

import com.ixsalia.util.LogUtil;
import com.ixsalia.util.NetworkUtils;

class UploadPhotoThread extends Thread {

    final ProductPictureManagementActivity activity;
    /** The product and object key of this upload, taken when it starts; later clicks change the activity's. */
    final String productId;
    final String imageNetPath;
    UploadPhotoThread(ProductPictureManagementActivity activity) {
        this.activity = activity;
        this.productId = activity.sClickedProductId;
        this.imageNetPath = activity.sClickedImageNetPath;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = activity.ProductClickhoderView;
        msg.getData().putString("productId", productId);
        msg.getData().putString("imageNetPath", imageNetPath);
        try {
            //阿里云OSS
            new OssDownloader(activity).generateUrl(OssDownloader.cdnBucketName, imageNetPath, activity.arrCachePhoto.get(productId).getAbsolutePath());
            msg.what = 1;
            //上传成功删除本地缓存图片
            if (activity.arrCachePhoto.get(productId).exists()) {
                activity.arrCachePhoto.get(productId).delete();
            }

        } catch (Exception e) {
            if(NetworkUtils.isNetworkAvailable(activity)){
                msg.what = 0;
            }else{
                msg.what = -1;
            }
            LogUtil.log("上传图片到oss失败", e.toString());
        }
        activity.showUploadViewHandler.sendMessage(msg);
    }
}
