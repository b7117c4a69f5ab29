/*
 * Single callback for code waiting until media store image loading has finished.
 */
package com.alibaba.mobileim.ui.gallery.model;

/**
 * 从MediaStore中加载图片，加载完成后回调
 *
 */
public interface LoadListener {
    void onLoadComplete();
}
