package com.ixsalia.tableorder.pos.industry.weiorder;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Switches the cover area between loading, image and add-icon states. In every handled callback
 * exactly one of the three views is visible.
 */
class CoverImageLoadListener implements b.i.a.b.f.a_2 {
    final WeshopInfoFragment fragment;

    CoverImageLoadListener(WeshopInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(View.VISIBLE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, b.i.a.b.a.b_2 failReason) {
        fragment.content.iv_loading.setVisibility(View.GONE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view) {
        fragment.content.iv_loading.setVisibility(View.VISIBLE);
        fragment.content.iv_cover_figure.setVisibility(View.GONE);
        fragment.content.iv_add_icon.setVisibility(View.GONE);
    }

    @Override
    public void b(String imageUri, View view) {

    }
}
