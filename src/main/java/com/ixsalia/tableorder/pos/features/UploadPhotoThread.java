package com.ixsalia.tableorder.pos.features;

import android.os.Message;

import app.oss.download.OssDownloader;

import com.ixsalia.util.LogUtil;
import com.ixsalia.util.NetworkUtils;

/**
 * Uploads the clicked product's cached photo and reports the result to showUploadViewHandler.
 */
class UploadPhotoThread extends Thread {

    final ProductPictureManagementActivity activity;
    UploadPhotoThread(ProductPictureManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Created before the try, so a result is always sent, even on failure.
        Message msg = new Message();
        msg.obj = activity.ProductClickhoderView;
        try {
            //阿里云OSS
            new OssDownloader(activity).generateUrl(OssDownloader.cdnBucketName, activity.sClickedImageNetPath, activity.arrCachePhoto.get(activity.sClickedProductId).getAbsolutePath());
            // Set only after generateUrl returns without throwing.
            msg.what = 1;
            //上传成功删除本地缓存图片
            if (activity.arrCachePhoto.get(activity.sClickedProductId).exists()) {
                // Local copy is deleted only after a successful upload, so failures keep it.
                activity.arrCachePhoto.get(activity.sClickedProductId).delete();
            }

        } catch (Exception e) {
            // Failure with a network is code 0 (general), without one -1.
            if(NetworkUtils.isNetworkAvailable(activity)){
                msg.what = 0;
            }else{
                msg.what = -1;
            }
            LogUtil.log("上传图片到oss失败", e.toString());
        }
        // Hands the result to the handler to update the row's views.
        activity.showUploadViewHandler.sendMessage(msg);
    }
}
