/*
 * Handles the choice made in the cover figure menu of WeshopInfoFragment. Before acting on the
 * choice it prepares the local file that a new cover is written to. That file is named after the
 * shop's cover network path and the CDN URL, recorded in the fragment's photo map, and deleted if
 * it already exists. Choices 0 and 1 start the camera or the image picker for a result, 2 opens
 * the preview screen, and 3 asks the fragment to confirm deletion.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.ixsalia.tableorder.R;
import com.ixsalia.pos.hardware.RootUrlParameter;
import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.util.NetworkUtils;
import com.ixsalia.util.ToastUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;
import java.util.HashMap;

class CoverImageSourceListener implements ChoiceDialog.ChoiceListener {
    final com.ixsalia.tableorder.pos.industry.weiorder.WeshopInfoFragment.CoverFigureClickListener clickListener;

    CoverImageSourceListener(com.ixsalia.tableorder.pos.industry.weiorder.WeshopInfoFragment.CoverFigureClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onChoice(int selectIndex) {
        // Sets the fragment's network path for the cover. For example, shop id 42 gives
        // products/42/cover_figure.png.
        clickListener.fragment.sClickedImageNetPath = "products/"
                + clickListener.fragment.getIxsaliaPreferenceManager().getShopId()
                + "/cover_figure.png";
        // The file name is the MD5-based name of the full CDN URL plus the path, so the same shop
        // always maps to the same file under /ixsalia/ImageCache/.
        String filename = new Md5FileNameGenerator().generate(RootUrlParameter.cdnImageUrl + clickListener.fragment.sClickedImageNetPath);
        File cacheImgFile = new File(Environment.getExternalStorageDirectory() + "/ixsalia/ImageCache/", filename);// 获取缓存文件句柄
        if (clickListener.fragment.arrCachePhoto == null) {// 申请用于保存用户点击临时的缓存消息集合
            clickListener.fragment.arrCachePhoto = new HashMap<>();
        }
        // The entry under cachePhotoKey is overwritten on every choice and is what the camera
        // branch reads back below.
        clickListener.fragment.arrCachePhoto.put(clickListener.fragment.cachePhotoKey, cacheImgFile);
        // The old file is removed for every choice, including preview and delete, and any failure
        // while deleting is ignored.
        try {
            if (cacheImgFile.exists()) {
                cacheImgFile.delete();// 删除缓存文件
            }
        } catch (Exception e) {
        }
        Intent intent = null;
        switch (selectIndex) {
            case 0: // 拍照
                // Both camera and picker need a network connection. Without one the presenter's
                // Wi-Fi dialog is shown and nothing is started.
                if (!NetworkUtils.isNetworkAvailable(clickListener.fragment.getActivity())) {
                    clickListener.fragment.presenter.showWifiDialog();
                } else {
                    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT asks the camera app to write the photo into the cache file, and
                    // the result comes back with request code 12.
                    Uri uri = Uri.fromFile(clickListener.fragment.arrCachePhoto.get(clickListener.fragment.cachePhotoKey));
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Starting the intent only after checking that some app can handle it prevents
                    // a crash on devices without a camera app; otherwise a toast is shown instead.
                    if (ToastUtil.canResolveIntent(clickListener.fragment.getActivity(), intent)) {
                        clickListener.fragment.startActivityForResult(intent, 12);
                    } else {
                        ToastUtil.showToast(R.string.pos_no_capture);
                    }
                }
                break;
            case 1:// 选择
                if (!NetworkUtils.isNetworkAvailable(clickListener.fragment.getActivity())) {
                    clickListener.fragment.presenter.showWifiDialog();
                } else {
                    try { // 打开手机相册选择界面
                        // When the fragment's isKitKat flag is set it uses ACTION_GET_CONTENT on
                        // openable images; otherwise it uses ACTION_PICK on the media store. Both
                        // return with request code 11, and any error while launching is ignored.
                        if (clickListener.fragment.isKitKat) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            clickListener.fragment.startActivityForResult(intent, 11);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            clickListener.fragment.startActivityForResult(intent, 11);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
            case 2:// 预览
                intent = new Intent();
                intent.setClass(clickListener.fragment.getActivity(), com.ixsalia.tableorder.pos.industry.weiorder.WeChatProductPreview.class);
                // The preview receives the cover URL held by the click listener, not the local
                // cache file.
                intent.putExtra("sImageExtraName", clickListener.coverFigureUrl);
                clickListener.fragment.startActivity(intent);
                break;
            case 3:
                clickListener.fragment.showDeleteDialog();
                break;
        }
    }
}
