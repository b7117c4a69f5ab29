/*
 * Background upload of the fragment's cached photo: the file in arrCachePhoto at cachePhotoKey
 * goes to the CDN bucket under sClickedImageNetPath through OssDownloader.generateUrl and is
 * deleted locally once that returns. The outcome reaches showUploadViewHandler as a Message
 * carrying fragment.content: what 1 for success, -1 when no network is connected, 0 when online
 * but the upload failed.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.os.Message;

import app.oss.download.OssDownloader;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.NetworkUtils;

class ImageUploadThread extends Thread {
    final WeshopInfoFragment fragment;

    ImageUploadThread(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.obj = fragment.content;
        try {
            OssDownloader oss = new OssDownloader(fragment.getActivity());
            oss.generateUrl(OssDownloader.cdnBucketName, fragment.sClickedImageNetPath, fragment.arrCachePhoto.get(fragment.cachePhotoKey).getAbsolutePath());//上传本地临时文件到Oss
            msg.what = 1;
            if (fragment.arrCachePhoto.get(fragment.cachePhotoKey).exists()) {
                fragment.arrCachePhoto.get(fragment.cachePhotoKey).delete(); // 上传至oss成功之后删除图片
            }
        } catch (Exception e) {
            if (!NetworkUtils.isNetworkConnected(fragment.getActivity())) {
                msg.what = -1;// 当前网络不可用
            } else {
                msg.what = 0;// 当前网络可用，但是上传失败
            }

            LogUtil.log("上传图片到oss失败", e.toString());
        }
        // Sent on both the success and the failure path, so the handler always hears an outcome.
        fragment.showUploadViewHandler.sendMessage(msg);
    }
}
