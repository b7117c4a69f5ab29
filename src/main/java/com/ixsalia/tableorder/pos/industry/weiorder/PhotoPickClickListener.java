/*
 * Shows a two-item choice dialog for taking or picking a photo and hands the user's choice to
 * PhotoSourceListener.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ChoiceDialog;

/**
 * 完成对照片获取的点击监听
 */
class PhotoPickClickListener implements View.OnClickListener {

    final WeiOrderSettingFragment fragment;

    PhotoPickClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Label order matters because PhotoSourceListener treats index 0 as take and index 1 as
        // select.
        new ChoiceDialog(fragment.getActivity(), new String[]{
                fragment.getString(R.string.wechat_product_photo_take),
                fragment.getString(R.string.wechat_product_photo_sel)
        }, new PhotoSourceListener(this)).show();
    }
}
